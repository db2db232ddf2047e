/*
 * Holds an id and a value string, with equals and hashCode over both, so instances behave
 * consistently as set members and map keys.
 */
package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SheetAttributes implements Serializable {
    /**
     * Has no annotation, so Gson fills it only from a key spelled id; otherwise it stays 0.
     */
    private int id;
    @SerializedName(value = "value")
    private String value;

    public SheetAttributes(){}

    /**
     * Leaves id at 0, so the result equals only attributes that also have id 0 and an equal value.
     */
    public SheetAttributes(String value){
        this.value = value;
    }

    public SheetAttributes(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SheetAttributes that = (SheetAttributes) o;

        // Both parts must match: the same value with different ids counts as unequal, and two null
        // values count as equal.
        return id == that.id && (value != null ? value.equals(that.value) : that.value == null);
    }

    @Override
    public int hashCode() {
        // Example: id 0 with value x gives 31 * 0 + 120 = 120, and a null value adds 0.
        int result = id;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SheetAttributes{" + "id=" + id + ", value='" + value + '\'' + '}';
    }
}
