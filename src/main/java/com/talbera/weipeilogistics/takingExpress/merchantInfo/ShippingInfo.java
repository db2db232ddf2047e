/*
 * Serializable record of one merchant's contact and shipping details, built through constructors
 * and setters and passed between screens as the "delivery_info" intent extra. MerchantInfoActivity
 * reads its shipping type to choose the title and isTemporary to choose the starting page, then
 * hands the same object to both pages. Any field a constructor does not set keeps its Java
 * default: null, false or 0.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.StationInfo;

import java.io.Serializable;

public class ShippingInfo implements Serializable {
    private String name;
    private String phone;
    private String address;
    /**
     * True makes MerchantInfoActivity open on the new-merchant page; false keeps the
     * common-merchant page.
     */
    private boolean isTemporary;
    private int shopId;
    /**
     * Compared with ShippingType.DELIVERY and RECEIVER type values to pick the screen title.
     */
    private int shippingType;
    /**
     * Default serialization writes this and regionInfo too, so both must be serializable whenever
     * non-null, or writing a ShippingInfo fails.
     */
    private StationInfo stationInfo;
    private RegionInfo regionInfo;
    private boolean isAppointSheet;
    private int type;

    /**
     * Leaves every field at its default, to be filled through the setters.
     */
    public ShippingInfo() {

    }

    /**
     * Sets only contact, shop, station and region. shippingType, type, isTemporary and
     * isAppointSheet stay 0 or false until set.
     */
    public ShippingInfo(String name, String phone, String address, int shopId, StationInfo stationInfo, RegionInfo regionInfo) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.shopId = shopId;
        this.regionInfo = regionInfo;
        this.stationInfo = stationInfo;
    }

    /**
     * Like the six-argument form but leaves stationInfo and regionInfo null.
     */
    public ShippingInfo(String name, String phone, String address, int shopId) {
        this.name = name;
        this.shopId = shopId;
        this.phone = phone;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isTemporary() {
        return isTemporary;
    }

    public void setTemporary(boolean temporary) {
        isTemporary = temporary;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShippingType() {
        return shippingType;
    }

    public void setShippingType(int shippingType) {
        this.shippingType = shippingType;
    }

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(StationInfo stationInfo) {
        this.stationInfo = stationInfo;
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    public void setRegionInfo(RegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public boolean isAppointSheet() {
        return isAppointSheet;
    }

    public void setAppointSheet(boolean appointSheet) {
        isAppointSheet = appointSheet;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Lists all ten fields. Nested station and region print through their own toString, and null
     * fields print as "null".
     */
    @Override
    public String toString() {
        return "ShippingInfo{" +
                "shippingType=" + shippingType +
                ", shopId=" + shopId +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", isAppointSheet=" + isAppointSheet +
                ", isTemporary=" + isTemporary +
                ", stationInfo=" + stationInfo +
                ", regionInfo=" + regionInfo +
                '}';
    }
}
