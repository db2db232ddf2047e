/*
 * Public-field holder pairing a package record with an integer position.
 */
package com.talbera.weipeilogistics.event.createDeliverSheet;

import com.talbera.logisticscore.domain.SheetPackageInfo;

public class DeletePackageInfoEvent {
    public SheetPackageInfo packageInfo;

    public int position;
}
