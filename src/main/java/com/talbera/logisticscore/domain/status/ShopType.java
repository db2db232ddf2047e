/*
 * Tags a shop as repair (code 1) or accessory (code 2), the value returned by getType.
 */
package com.talbera.logisticscore.domain.status;

public enum ShopType {
    REPAIR_SHOP (1), ACCESSORY_SHOP(2);

    int type;

    ShopType(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
