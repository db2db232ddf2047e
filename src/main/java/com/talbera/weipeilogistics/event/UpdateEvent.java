/*
 * Event carrying a VersionResponse.VersionMeta fixed at construction and read back through
 * getMeta, with no setter.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.response.VersionResponse;

public class UpdateEvent {
    private VersionResponse.VersionMeta meta;

    public UpdateEvent(VersionResponse.VersionMeta meta) {
        this.meta = meta;
    }

    public VersionResponse.VersionMeta getMeta() {
        return meta;
    }
}
