/*
 * Maps the PHONE and PAD device kinds to the lowercase strings phone and pad that getType returns.
 */
package com.talbera.logisticscore.domain.status;

/**
 * 设备类型
 */
public enum EquipmentType {
    PHONE("phone"), PAD("pad");

    String type;

    EquipmentType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
