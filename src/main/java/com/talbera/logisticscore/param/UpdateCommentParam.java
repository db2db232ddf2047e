/*
 * Wraps one comments string, which Gson sends under the key "comments".
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class UpdateCommentParam {
    @SerializedName("comments")
    public String comments;
}
