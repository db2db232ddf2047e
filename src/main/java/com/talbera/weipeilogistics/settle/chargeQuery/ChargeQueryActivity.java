package com.talbera.weipeilogistics.settle.chargeQuery;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talbera.weipeilogistics.weex.statement.StatementActivity;

/**
 * Charge query / merge check: the Weex host the settle tabs' more menu opens with mergeCheck
 * (category WEEX.settle_charge). It is StatementActivity with its own page: it renders the page and answers
 * the page's NativeModule calls the same way (redirectOrder opens the sheet's detail, getDate picks
 * a date and hands it back).
 */
public class ChargeQueryActivity extends StatementActivity {

    /**
     * The page this host renders when the intent names none.
     */
    private static final String PAGE = "http://settle.example/dist/chargequery.js";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (getIntent().getData() == null) {
            getIntent().setData(Uri.parse(PAGE + "?weex-samples"));
        }
        super.onCreate(savedInstanceState);
    }
}
