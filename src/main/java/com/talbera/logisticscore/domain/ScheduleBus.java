package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A scheduled bus (班次) option, an id/value pair like SheetAttributes. Only the id is sent as a
 * filter; value is the label.
 */
public class ScheduleBus implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("value")
    private String value;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * Equal when the ids match, so a selection survives a reload of the candidate list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        return id == ((ScheduleBus) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
