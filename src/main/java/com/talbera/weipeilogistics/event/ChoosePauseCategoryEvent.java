/*
 * Event carrying the chosen SheetAttributes in a public field, null until assigned.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.SheetAttributes;

public class ChoosePauseCategoryEvent {
    public SheetAttributes selectCategory;
}
