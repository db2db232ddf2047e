/*
 * Event carrying a TrackBillData sheet in a public field, null until assigned.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.TrackBillData;

public class CheckSheetDetailEvent {

    public TrackBillData mSheet;
}
