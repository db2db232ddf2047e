package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A merchant that payments can be returned to. Only the id is sent back (merchant_ids).
 */
public class ReturnableShop implements Serializable {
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
     * Equal when the ids match. Selection uses contains/remove across reloads of the shop list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        return id == ((ReturnableShop) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
