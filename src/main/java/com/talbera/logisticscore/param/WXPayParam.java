/*
 * Payment request body with three JSON keys: "no", a "payment_type" taken from the PAYMENT_TYPE_*
 * strings, and "device_type".
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WXPayParam implements Serializable {

    /**
     * Gson skips static fields by default, so this value reaches the JSON only through the
     * instance field device_type, which copies it when an instance is constructed.
     */
    private static String DEVICE_TYPE = "ANDROID";
    public static String PAYMENT_TYPE_NATIVE = "native";
    public static String PAYMENT_TYPE_QR = "qr_code";
    public static String PAYMENT_TYPE_POS = "pos_qr_code";
    public static String PAYMENT_TYPE_OFFLINE = "offline";

    @SerializedName("no")
    public String no;
    @SerializedName("payment_type")
    public String paymentType;
    @SerializedName("device_type")
    public String device_type = DEVICE_TYPE;
}
