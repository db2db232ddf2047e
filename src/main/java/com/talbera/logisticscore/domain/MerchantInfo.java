package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A merchant (sender or receiver shop) of the company. companyRegions and companyStations are
 * only present when requested with include=companyRegions,companyStations; otherwise they stay
 * null.
 */
public class MerchantInfo implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("contact_number")
    private String contactNumber;

    @SerializedName("address")
    private String address;

    @SerializedName("type")
    private int type;

    /**
     * Absent means false.
     */
    @SerializedName("is_temporary")
    private boolean temporary;

    @SerializedName("companyRegions")
    private CompanyRegions regionInfos;

    @SerializedName("companyStations")
    private CompanyStations companyStations;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public CompanyRegions getRegionInfos() {
        return regionInfos;
    }

    public CompanyStations getCompanyStations() {
        return companyStations;
    }

    /**
     * The included "companyRegions" relation; its list sits under "data".
     */
    public static class CompanyRegions implements Serializable {
        @SerializedName("data")
        private List<RegionInfo> regionInfos;

        public List<RegionInfo> getRegionInfos() {
            return regionInfos;
        }
    }

    /**
     * The included "companyStations" relation; its list sits under "data".
     */
    public static class CompanyStations implements Serializable {
        @SerializedName("data")
        private List<StationInfo> stationInfos;

        public List<StationInfo> getStationInfos() {
            return stationInfos;
        }
    }
}
