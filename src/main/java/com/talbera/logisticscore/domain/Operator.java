package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A staff member offered as a filter (pause users, payers, claim users). Only the id is sent
 * back to the server.
 */
public class Operator implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("real_name")
    private String realName;

    public int getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Equal when the ids match. Screens keep a selection across reloads with contains/remove on
     * freshly parsed lists, so equality must not depend on object identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        return id == ((Operator) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
