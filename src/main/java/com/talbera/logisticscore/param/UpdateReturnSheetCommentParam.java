/*
 * Holds one unannotated content string, written under its Java name if serialized with Gson.
 */
package com.talbera.logisticscore.param;

public class UpdateReturnSheetCommentParam {
    public String content;
}
