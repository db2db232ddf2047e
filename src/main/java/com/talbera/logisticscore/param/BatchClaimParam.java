/*
 * Holds a list of strings sent under the key "no", a keyword, and an unannotated status that Gson
 * writes as "status".
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BatchClaimParam {
    @SerializedName("no")
    public List<String> noList;
    @SerializedName("keyword")
    public String keyword;
    public String status;
}
