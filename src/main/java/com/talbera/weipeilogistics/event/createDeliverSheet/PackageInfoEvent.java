/*
 * Immutable bundle of a package record, an int position and an Android View, all set together by
 * the single constructor and exposed only through getters.
 */
package com.talbera.weipeilogistics.event.createDeliverSheet;

import android.view.View;

import com.talbera.logisticscore.domain.SheetPackageInfo;

public class PackageInfoEvent {

    private SheetPackageInfo packageInfo;

    private int position;

    /**
     * Stored as passed, and may be null because the constructor makes no check.
     */
    private View view;

    public PackageInfoEvent(SheetPackageInfo packageInfo, int position, View view) {
        this.packageInfo = packageInfo;

        this.position = position;

        this.view = view;
    }

    public SheetPackageInfo getPackageInfo() {
        return packageInfo;
    }

    public int getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }
}
