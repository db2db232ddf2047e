package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One packaging line of a delivery sheet: a packaging name and how many. Chosen packagings
 * carry the id of the packaging attribute they came from; custom ones typed in by the user have
 * none (0).
 */
public class SheetPackageInfo implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * Kept as text because it is edited in a text field; empty means not filled in.
     */
    @SerializedName("quantity")
    private String quantity;

    /**
     * Row index in the adapter showing this item. Local only, so it is never sent or parsed.
     */
    private transient int position;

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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * True for a packaging the user typed in, i.e. one not taken from the packaging attribute
     * list and so without an attribute id.
     */
    public boolean isCustomPackage() {
        return id <= 0;
    }

    /**
     * A new instance with the same id, name, quantity and position, so editing the copy leaves
     * this one unchanged.
     */
    public SheetPackageInfo copy() {
        SheetPackageInfo info = new SheetPackageInfo();
        info.id = id;
        info.name = name;
        info.quantity = quantity;
        info.position = position;
        return info;
    }
}
