package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A delivery region (配送区域). Screens also build local instances, e.g. id 0 with name "不限"
 * for "no restriction".
 */
public class RegionInfo implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
