package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A station of the company. Equality and hash use only the id.
 */
public class StationInfo implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * The user's role at this station; only present on the user's own station.
     */
    @SerializedName("pivot")
    private PivotData pivotData;

    /**
     * The station's lines, present when "regions" is included.
     */
    @SerializedName("regions")
    private Regions regions;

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

    public PivotData getPivotData() {
        return pivotData;
    }

    public void setPivotData(PivotData pivotData) {
        this.pivotData = pivotData;
    }

    public Regions getRegions() {
        return regions;
    }

    public void setRegions(Regions regions) {
        this.regions = regions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((StationInfo) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static class PivotData implements Serializable {
        /**
         * A StationTag value: distribution_center or lanshou_center.
         */
        @SerializedName("tag")
        private String tag;

        /**
         * The station's short name in the company's article numbers.
         */
        @SerializedName("short_name")
        private String shortName;

        /**
         * The station's note, printed on its receipts.
         */
        @SerializedName("remark")
        private String remark;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public static class Regions implements Serializable {
        @SerializedName("data")
        private List<RegionInfo> data;

        public List<RegionInfo> getData() {
            return data;
        }

        public void setData(List<RegionInfo> data) {
            this.data = data;
        }
    }
}
