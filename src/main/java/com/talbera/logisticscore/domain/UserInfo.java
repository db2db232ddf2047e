/*
 * Gson builds the user from JSON, and each relation arrives as an object whose "data" key holds
 * the payload, so a value takes two steps to reach, for example getStationData().getStationInfo().
 * A relation missing from the response leaves its wrapper null, so callers check the wrapper
 * before the inner getter. Missing numbers stay 0. The setters let the object be filled or changed
 * in code, as with defaultPauseMode, which the JSON never sets. Every nested type is Serializable
 * too, because serializing the user also serializes the objects it holds.
 */
package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user with the relations that GET api/user includes: company, station, regions
 * and thirdPartyAccount, each wrapped in a "data" object.
 */
public class UserInfo implements Serializable {
    /**
     * An int, so a missing "id" key leaves 0 rather than null.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("realname")
    private String realname;

    @SerializedName("phone")
    private String phone;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("company")
    private CompanyDetail company;

    /**
     * Gson maps by the SerializedName key, so renaming this field leaves the JSON mapping
     * unchanged.
     */
    @SerializedName("station")
    private StationData stationData;

    /**
     * The lines the user is set to, within the station.
     */
    @SerializedName("regions")
    private RegionData regionDatas;

    /**
     * Null when the user has no partner account or the relation was not included.
     */
    @SerializedName("thirdPartyAccount")
    private ThirdPartyAccountBean thirdPartyAccount;

    /**
     * Not in the user data: MainPresenter copies it from the response's meta.
     */
    private boolean defaultPauseMode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public CompanyDetail getCompany() {
        return company;
    }

    public void setCompany(CompanyDetail company) {
        this.company = company;
    }

    public StationData getStationData() {
        return stationData;
    }

    public void setStationData(StationData stationData) {
        this.stationData = stationData;
    }

    public RegionData getRegionDatas() {
        return regionDatas;
    }

    public void setRegionDatas(RegionData regionDatas) {
        this.regionDatas = regionDatas;
    }

    public ThirdPartyAccountBean getThirdPartyAccount() {
        return thirdPartyAccount;
    }

    public void setThirdPartyAccount(ThirdPartyAccountBean thirdPartyAccount) {
        this.thirdPartyAccount = thirdPartyAccount;
    }

    public boolean isDefaultPauseMode() {
        return defaultPauseMode;
    }

    public void setDefaultPauseMode(boolean defaultPauseMode) {
        this.defaultPauseMode = defaultPauseMode;
    }

    /**
     * Its "data" object maps to a field also named company, so the company info is read as
     * getCompany().getCompany().
     */
    public static class CompanyDetail implements Serializable {
        @SerializedName("data")
        private CompanyInfo company;

        public CompanyInfo getCompany() {
            return company;
        }

        public void setCompany(CompanyInfo company) {
            this.company = company;
        }
    }

    public static class StationData implements Serializable {
        @SerializedName("data")
        private StationInfo stationInfo;

        public StationInfo getStationInfo() {
            return stationInfo;
        }

        public void setStationInfo(StationInfo stationInfo) {
            this.stationInfo = stationInfo;
        }
    }

    /**
     * A "data" list in JSON gives a list, an empty array gives an empty list, and a missing key
     * gives null. Callers must tell null apart from empty.
     */
    public static class RegionData implements Serializable {
        @SerializedName("data")
        private List<RegionInfo> regionInfos;

        public List<RegionInfo> getRegionInfos() {
            return regionInfos;
        }

        public void setRegionInfos(List<RegionInfo> regionInfos) {
            this.regionInfos = regionInfos;
        }
    }

    /**
     * The same wrapper shape as the other relations, so the account id is read as
     * getThirdPartyAccount().getData().getThirdPartyId().
     */
    public static class ThirdPartyAccountBean implements Serializable {
        @SerializedName("data")
        private ThirdPartyAccount data;

        public ThirdPartyAccount getData() {
            return data;
        }

        public void setData(ThirdPartyAccount data) {
            this.data = data;
        }
    }

    /**
     * The user's account with the payment partner (QiZhangTong).
     */
    public static class ThirdPartyAccount implements Serializable {
        /**
         * Kept as a String, so the id is passed on exactly as the server wrote it.
         */
        @SerializedName("third_party_id")
        private String thirdPartyId;

        public String getThirdPartyId() {
            return thirdPartyId;
        }

        public void setThirdPartyId(String thirdPartyId) {
            this.thirdPartyId = thirdPartyId;
        }
    }
}
