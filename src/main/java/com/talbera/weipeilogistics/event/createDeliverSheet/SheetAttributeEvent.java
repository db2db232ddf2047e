/*
 * Wraps one SheetAttributes object, set in the constructor with no setter, so a receiver reads it
 * only through getAttributes.
 */
package com.talbera.weipeilogistics.event.createDeliverSheet;

import com.talbera.logisticscore.domain.SheetAttributes;

/**
 * @Class describing 申报单其他信息--货物描述、货物状态、包装信息
 */
public class SheetAttributeEvent {

    private SheetAttributes attributes;

    public SheetAttributeEvent(SheetAttributes attributes) {
        this.attributes = attributes;
    }

    public SheetAttributes getAttributes() {
        return attributes;
    }
}
