/*
 * Event pairing an account string with an Android View. Both are fixed at construction and read
 * back through getters, with no setters.
 */
package com.talbera.weipeilogistics.event;

import android.view.View;

public class QztAccountEvent {
    private String account;
    private View view;

    public QztAccountEvent(String account, View view) {
        this.account = account;
        this.view = view;
    }

    public String getAccount() {
        return account;
    }

    public View getView() {
        return view;
    }
}
