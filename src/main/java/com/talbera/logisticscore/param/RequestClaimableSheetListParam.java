/*
 * No field is annotated, so if Gson serializes it the fields keep their Java names. status starts
 * at -1, page at 0, and the SORT constants give the two create-time orders.
 */
package com.talbera.logisticscore.param;

import java.util.List;

public class RequestClaimableSheetListParam {
    public static final String SORT_DESC = "create_time_desc";
    public static final String SORT_ASC = "create_time_asc";
    public boolean isLoaded;
    public String keyword;
    public int status = -1;
    public int page;
    public String sort;
    public List<String> noList;
}
