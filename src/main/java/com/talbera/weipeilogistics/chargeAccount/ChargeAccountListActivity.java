/*
 * Opens the charge-account list screen: it sets its layout and binds twenty of that layout's views
 * to fields, and this class does nothing else with them.
 */
package com.talbera.weipeilogistics.chargeAccount;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.widget.ExpandableLayout;

public class ChargeAccountListActivity extends AppCompatActivity{

    /**
     * The bound fields are package-private because ButterKnife assigns them from a binding class
     * in the same package; making one private would break that assignment.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.li_search_clear)
    LinearLayout liSearchClear;
    @BindView(R.id.el_station)
    ExpandableLayout elStation;
    @BindView(R.id.el_price_sort)
    ExpandableLayout elPriceSort;
    @BindView(R.id.tv_unarrive_fee)
    TextView tvUnarriveFee;
    @BindView(R.id.tv_back_freight_text)
    TextView tvBackFreightText;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_charge_account_list)
    RecyclerView rvChargeAccountList;
    @BindView(R.id.srl_charge_account_list)
    SwipeRefreshLayout srlChargeAccountList;
    @BindView(R.id.view_shade_date)
    View viewShadeDate;
    @BindView(R.id.rv_operator_list)
    RecyclerView rvOperatorList;
    @BindView(R.id.tv_cancel_operator)
    Button tvCancelOperator;
    @BindView(R.id.tv_confirm_operator)
    Button tvConfirmOperator;
    @BindView(R.id.li_operator_root)
    LinearLayout liOperatorRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_account);

        // Must follow setContentView, because binding searches the activity's current content.
        // Before the layout is set none of the required ids exist, so binding would throw.
        ButterKnife.bind(this);
    }
}
