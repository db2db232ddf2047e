package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where and what to post to open a QZT web page: api is the URL, formData the signed payload
 * the client posts as "data=...&sign=...".
 */
public class QZTLinkInfoData implements Serializable {
    @SerializedName("api")
    private String api;

    /**
     * Null when "form_data" is absent; callers then open no page.
     */
    @SerializedName("form_data")
    private FormData formData;

    public String getApi() {
        return api;
    }

    public FormData getFormData() {
        return formData;
    }

    public static class FormData implements Serializable {
        @SerializedName("data")
        private String data;

        @SerializedName("sign")
        private String sign;

        public String getData() {
            return data;
        }

        public String getSign() {
            return sign;
        }
    }
}
