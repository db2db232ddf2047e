package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A line (region) of a ferry bus, read from the truck loading meta "regions". Only the id is
 * sent as a filter.
 */
public class Line implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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
        return id == ((Line) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
