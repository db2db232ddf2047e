package com.talbera.weipeilogistics.weex.monthlyStatement;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talbera.weipeilogistics.weex.statement.StatementActivity;

/**
 * 现付挂账 (monthly settlement): the Weex host the home page's tv_monthly_pay opens (category
 * WEEX.monthly_settle). It is StatementActivity with its own page: it renders the page and answers
 * the page's NativeModule calls the same way (redirectOrder opens the sheet's detail, getDate picks
 * a date and hands it back).
 */
public class MonthlyStatementActivity extends StatementActivity {

    /**
     * The page this host renders when the intent names none.
     */
    private static final String PAGE = "http://rc.spa.logistics.example/dist/monthly_statement.js";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (getIntent().getData() == null) {
            getIntent().setData(Uri.parse(PAGE + "?weex-samples"));
        }
        super.onCreate(savedInstanceState);
    }
}
