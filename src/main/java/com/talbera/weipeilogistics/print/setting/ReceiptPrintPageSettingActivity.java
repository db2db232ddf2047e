/*
 * Lets the user edit the print options of one receipt page inside the default print setting kept
 * by LogisticCache. onCreate resolves the page from the intent's occasion and 1-based page number,
 * then binds the layout, then copies the page's values into the checkboxes, interval label and
 * footer field. Each handler changes the shared currentPageSetting and then calls
 * savePrintReceiptSetting, which stores the enclosing currentReceiptSetting in the cache and as
 * JSON in Preference. When no page could be resolved, every handler and view update does nothing.
 */
package com.talbera.weipeilogistics.print.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import java.util.List;

public class ReceiptPrintPageSettingActivity extends BaseActivity {
    /**
     * Intent extra key for the PrintOccation that chooses which page list of the setting is used;
     * initData reads it as a Serializable.
     */
    public static final String EXTRA_PRINT_OCATION = "print_ocation";
    /**
     * Intent extra key for the 1-based page number; a missing extra gives 0, which matches no
     * page.
     */
    public static final String EXTRA_PRINT_PAGE = "current_page";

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
    @BindView(R.id.cb_create_print_agreement)
    CheckBox cbCreatePrintAgreement;
    @BindView(R.id.cb_print_unreach_fee)
    CheckBox cbPrintUnreachFee;
    @BindView(R.id.cb_print_reach_fee)
    CheckBox cbPrintReachFee;
    @BindView(R.id.cb_print_interval)
    CheckBox cbPrintInterval;
    @BindView(R.id.iv_create_minus)
    ImageView ivCreateMinus;
    @BindView(R.id.iv_create_plus)
    ImageView ivCreatePlus;
    @BindView(R.id.cb_use_qiedao)
    CheckBox cbUseQiedao;
    @BindView(R.id.tv_print_tip)
    TextView tvPrintTip;
    @BindView(R.id.tv_interval_time)
    TextView tvIntervalTime;
    @BindView(R.id.li_interval_switch)
    LinearLayout liIntervalSwitch;
    @BindView(R.id.li_interval_time)
    LinearLayout liIntervalTime;
    @BindView(R.id.tv_corner_title)
    TextView tvCornerTitle;
    @BindView(R.id.li_print_agreement)
    LinearLayout liPrintAgreement;
    @BindView(R.id.et_footer_text)
    EditText etFooterText;
    @BindView(R.id.li_print_unreach_fee)
    LinearLayout liPrintUnreachFee;
    @BindView(R.id.li_print_reach_fee)
    LinearLayout liPrintReachFee;
    @BindView(R.id.li_use_qiedao)
    LinearLayout liUseQiedao;

    private PrintOccation currentPrintOccation;
    private int currentPage;
    /**
     * Whole setting loaded from LogisticCache; this object, not the single page, is what
     * savePrintReceiptSetting writes out.
     */
    private PrintReceiptSetting currentReceiptSetting;
    /**
     * Page being edited, taken with get from the list chosen in initData; it stays null when the
     * setting, the list or the page number is missing, and that null turns every handler into a
     * no-op.
     */
    private PrintReceiptPageSetting currentPageSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData touches no views, so it can run before setContentView; initView needs both the
        // resolved page and the views bound on the next two lines, so it must come last.
        initData();
        setContentView(R.layout.activity_receipt_print_page_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        currentPrintOccation = (PrintOccation) getIntent().getSerializableExtra(EXTRA_PRINT_OCATION);
        currentPage = getIntent().getIntExtra(EXTRA_PRINT_PAGE, 0);

        currentReceiptSetting = LogisticCache.getDefaultPrintReceiptSetting();
        if (currentReceiptSetting != null) {
            List<PrintReceiptPageSetting> pageSettingList = null;
            // Only LANSHOU and DETAIL have page lists; any other occasion, including a null extra,
            // leaves pageSettingList null and no page is chosen.
            if (currentPrintOccation == PrintOccation.LANSHOU) {
                pageSettingList = currentReceiptSetting.getLanshouSettingList();
            } else if (currentPrintOccation == PrintOccation.DETAIL) {
                pageSettingList = currentReceiptSetting.getDetailSettingList();
            }
            if (pageSettingList != null) {
                // pages are numbered from 1
                if (currentPage > 0 && currentPage <= pageSettingList.size()) {
                    // Page 1 maps to index 0; with two pages in the list, page numbers 0 and 3
                    // fail the range check and currentPageSetting stays null.
                    currentPageSetting = pageSettingList.get(currentPage - 1);
                }
            }
        }
    }

    private void initView() {
        if (currentPageSetting != null) {
            tvCornerTitle.setText(currentPageSetting.getCornerPrintTitle());
        }

        // These calls use setChecked, which does not fire the checkboxes' click listeners, so
        // filling the form here saves nothing.
        updateDeliveryAgreementSwitch();
        updateIntervalView();
        updateQiedaoView();
        updateReachFeeSwitch();
        updateUnreachFeeSwitch();

        updateIntervalView();
        updateQiedaoView();

        if (currentPageSetting != null) {
            etFooterText.setText(currentPageSetting.getFooterText());
        }

        tvTitle.setText("运单打印设置");

        // afterTextChanged runs once per edit, so every keystroke writes the new footer into the
        // page and serializes and stores the whole setting.
        etFooterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (currentPageSetting != null) {
                    currentPageSetting.setFooterText(text);
                    savePrintReceiptSetting();
                }
            }
        });
        // The watcher is already registered, so this setText fires afterTextChanged and saves the
        // same footer once more.
        if (currentPageSetting != null) {
            etFooterText.setText(currentPageSetting.getFooterText());
        }

        // The "\n" plus "\r" pair starts each numbered tip on its own line in the TextView.
        String tips = new StringBuilder().append("注意事项：")
                .append("\n")
                .append("\r")
                .append("1.打印间隔仅对移动便携式打印机生效，对带切刀打印机无法生效")
                .append("\n")
                .append("\r")
                .append("2.自定义切刀功能仅对带切刀打印机生效")
                .toString();

        tvPrintTip.setText(tips);
    }

    private void updateDeliveryAgreementSwitch() {
        if (currentPageSetting != null) {
            cbCreatePrintAgreement.setChecked(currentPageSetting.isPrintDeliverAgreement());
        }
    }

    private void updateUnreachFeeSwitch() {
        if (currentPageSetting != null) {
            cbPrintUnreachFee.setChecked(currentPageSetting.isPrintUnreachDeliverFee());
        }
    }

    private void updateReachFeeSwitch() {
        if (currentPageSetting != null) {
            cbPrintReachFee.setChecked(currentPageSetting.isPrintReachDeliverFee());
        }
    }

    /**
     * Refreshes both the interval checkbox and the seconds label; handlers that change the
     * interval flag or its seconds call it afterwards.
     */
    private void updateIntervalView() {
        if (currentPageSetting != null) {
            boolean isCheck = currentPageSetting.isPrintInterval();
            cbPrintInterval.setChecked(currentPageSetting.isPrintInterval());

            StringBuilder intervalBuilder = new StringBuilder();
            intervalBuilder.append(Integer.toString(currentPageSetting.getPrintIntervalTimeInSeconds()));
            intervalBuilder.append("秒");

            tvIntervalTime.setText(intervalBuilder);
            // Enabled shows the interval row with the seconds plus suffix; disabled hides the row
            // with GONE and leaves the label as the bare number, e.g. 3 becomes "3".
            if (isCheck) {
                cbPrintInterval.setChecked(isCheck);
                liIntervalTime.setVisibility(View.VISIBLE);
            } else {
                liIntervalTime.setVisibility(View.GONE);
                tvIntervalTime.setText(Integer.toString(currentPageSetting.getPrintIntervalTimeInSeconds()));
            }
        }
    }

    private void updateQiedaoView() {
        if (currentPageSetting != null) {
            cbUseQiedao.setChecked(currentPageSetting.isUseQiedao());
        }
    }

    /**
     * Puts the setting back into the cache, then serializes it with Gson, logs the JSON and stores
     * it under the preference key, so both copies hold the same data.
     */
    private void savePrintReceiptSetting() {
        LogisticCache.setDefaultPrintReceiptSetting(currentReceiptSetting);
        String desc = new Gson().toJson(currentReceiptSetting);
        Logger.e("saePrintReceiptSetting() -- desc is " + desc);
        Preference.put("default_receipt_print_setting", desc);
    }

    /**
     * Row tap: flips the flag in the model first, saves, then sets the checkbox from the model so
     * the box follows the stored value.
     */
    @OnClick(R.id.li_print_agreement)
    public void onClickAgreementLayout(View view) {
        if (currentPageSetting != null) {
            currentPageSetting.setPrintDeliverAgreement(!currentPageSetting.isPrintDeliverAgreement());
            savePrintReceiptSetting();

            updateDeliveryAgreementSwitch();
        }
    }

    /**
     * Checkbox tap: the box has already toggled itself when this runs, so its state is copied into
     * the model and no refresh is needed.
     */
    @OnClick(R.id.cb_create_print_agreement)
    public void onCheckAgreementSwitch(View view) {
        if (currentPageSetting != null) {
            boolean isCheck = cbCreatePrintAgreement.isChecked();
            currentPageSetting.setPrintDeliverAgreement(isCheck);
            savePrintReceiptSetting();
        }
    }

    /**
     * Same flip, save and refresh order as the agreement row, for the unreach fee flag.
     */
    @OnClick(R.id.li_print_unreach_fee)
    public void onClickUnreachFeeLayut(View view) {
        if (currentPageSetting != null) {
            currentPageSetting.setPrintUnreachDeliverFee(!currentPageSetting.isPrintUnreachDeliverFee());
            savePrintReceiptSetting();

            updateUnreachFeeSwitch();
        }
    }

    @OnClick(R.id.cb_print_unreach_fee)
    public void onCheckUnreachFeeSwitch(View view) {
        if (currentPageSetting != null) {
            boolean isCheck = cbPrintUnreachFee.isChecked();
            currentPageSetting.setPrintUnreachDeliverFee(isCheck);
            savePrintReceiptSetting();
        }
    }

    /**
     * Same flip, save and refresh order as the agreement row, for the reach fee flag.
     */
    @OnClick(R.id.li_print_reach_fee)
    public void onClickReachFeeLayout(View view) {
        if (currentPageSetting != null) {
            currentPageSetting.setPrintReachDeliverFee(!currentPageSetting.isPrintReachDeliverFee());
            savePrintReceiptSetting();

            updateReachFeeSwitch();
        }
    }

    @OnClick(R.id.cb_print_reach_fee)
    public void onCheckReachFeeSwitch(View view) {
        if (currentPageSetting != null) {
            boolean isCheck = cbPrintReachFee.isChecked();
            currentPageSetting.setPrintReachDeliverFee(isCheck);
            savePrintReceiptSetting();
        }
    }

    /**
     * Flips the interval flag and calls updateIntervalView, which also shows or hides the seconds
     * row.
     */
    @OnClick(R.id.li_interval_switch)
    public void onClickPrintIntervalSwitchLayout(View view) {
        if (currentPageSetting != null) {
            currentPageSetting.setPrintInterval(!currentPageSetting.isPrintInterval());
            savePrintReceiptSetting();

            updateIntervalView();
        }
    }

    /**
     * Unlike the other checkbox handlers this one refreshes the view, because the seconds row must
     * appear or disappear with the flag.
     */
    @OnClick(R.id.cb_print_interval)
    public void onCheckPrintIntervalSwitch(View view) {
        if (currentPageSetting != null) {
            boolean isCheck = cbPrintInterval.isChecked();
            currentPageSetting.setPrintInterval(isCheck);
            savePrintReceiptSetting();

            updateIntervalView();
        }
    }

    /**
     * Capped at 10 seconds: from 9 a tap gives 10 and saves; at 10 the tap changes nothing and
     * saves nothing.
     */
    @OnClick(R.id.iv_create_plus)
    public void onAddIntervalTime(View view) {
        if (currentPageSetting != null) {
            if (currentPageSetting.getPrintIntervalTimeInSeconds() < 10) {
                currentPageSetting.setPrintIntervalTimeInSeconds(currentPageSetting.getPrintIntervalTimeInSeconds() + 1);
                savePrintReceiptSetting();

                updateIntervalView();
            }
        }
    }

    /**
     * Floors at 0 seconds: from 1 a tap gives 0; at 0 the tap is ignored.
     */
    @OnClick(R.id.iv_create_minus)
    public void onDecreasseIntervalTime(View view) {
        if (currentPageSetting != null) {
            int time = currentPageSetting.getPrintIntervalTimeInSeconds();
            if (time > 0) {
                currentPageSetting.setPrintIntervalTimeInSeconds(time - 1);
                savePrintReceiptSetting();

                updateIntervalView();
            }
        }
    }

    /**
     * Turning qiedao on forces the interval flag off before saving, and both views are refreshed
     * so the interval box and row follow; turning it off leaves the interval flag as it was.
     */
    @OnClick(R.id.li_use_qiedao)
    public void onClickQiedaoLayout(View view) {
        if (currentPageSetting != null) {
            currentPageSetting.setUseQiedao(!currentPageSetting.isUseQiedao());
            // the cutter and the print interval exclude each other
            if (currentPageSetting.isUseQiedao()) {
                currentPageSetting.setPrintInterval(false);
            }
            savePrintReceiptSetting();

            updateQiedaoView();
            updateIntervalView();
        }
    }

    /**
     * Same rule as the qiedao row, but the state comes from the already toggled checkbox instead
     * of flipping the model.
     */
    @OnClick(R.id.cb_use_qiedao)
    public void onCheckQiedaoSwitch(View view) {
        if (currentPageSetting != null) {
            boolean isCheck = cbUseQiedao.isChecked();
            currentPageSetting.setUseQiedao(isCheck);
            if (currentPageSetting.isUseQiedao()) {
                currentPageSetting.setPrintInterval(false);
            }
            savePrintReceiptSetting();

            updateQiedaoView();
            updateIntervalView();
        }
    }
}
