package com.talbera.weipeilogistics.takingExpress;

/**
 * 货物信息
 */

public class SheetAttributeInfo {

    /**
     * 货物
     */
    public String goods;

    /**
     * 包装
     */
    public String packaging;

    /**
     * 运输时效
     */
    public String scheduledBus;

}
