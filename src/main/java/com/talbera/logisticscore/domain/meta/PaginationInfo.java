package com.talbera.logisticscore.domain.meta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "meta.pagination" block of a paged list. Pages start at 1.
 */
public class PaginationInfo implements Serializable {
    /**
     * Total number of items over all pages.
     */
    @SerializedName("total")
    private int total;

    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("total_pages")
    private int totalPages;

    public int getTotal() {
        return total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
