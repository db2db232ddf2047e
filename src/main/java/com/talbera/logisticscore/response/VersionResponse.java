package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Version check. The upgrade information is in "meta"; a null meta means there is nothing to
 * upgrade to.
 */
public class VersionResponse extends LogisticResponse {

    /**
     * Not read by the client; kept untyped so any shape parses.
     */
    @SerializedName("data")
    private Object data;

    @SerializedName("meta")
    private VersionMeta meta;

    public Object getData() {
        return data;
    }

    public VersionMeta getMeta() {
        return meta;
    }

    public static class VersionMeta implements Serializable {
        @SerializedName("download_url")
        private String downloadUrl;

        @SerializedName("force_upgrade")
        private boolean forceUpgrade;

        @SerializedName("upgrade_log")
        private String upgradeLog;

        /**
         * Size of the package in bytes. Filled in by the client from the download's
         * Content-Length (-1 when unknown), not parsed from the response.
         */
        private transient int size;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public boolean isForceUpgrade() {
            return forceUpgrade;
        }

        public String getUpgradeLog() {
            return upgradeLog;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
