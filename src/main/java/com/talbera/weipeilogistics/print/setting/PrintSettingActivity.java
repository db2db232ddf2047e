/*
 * Shows and edits the print options for two kinds of sheet, the create sheet and the detail sheet:
 * how many corner-label rows each prints, whether those rows are on, whether and how the delivery
 * agreement prints, and how delivery fees print. initData loads the shared default setting and the
 * saved corner lists before any view exists. initView then draws them into views that ButterKnife
 * has already bound. Each click handler changes either mCurrentPrintSetting or a corner list,
 * redraws through a display method, and saves at once to both LogisticCache and Preference as
 * JSON, so the screen has no separate save step. EventBus events re-save the adapters' rows after
 * they are edited inside the lists.
 */
package com.talbera.weipeilogistics.print.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.print.CreatePrintCornersEvent;
import com.talbera.weipeilogistics.event.print.DetailPrintCornersEvent;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * des：打印设置页
 */
public class PrintSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_printer)
    TextView tvPrinter;

    @BindView(R.id.tv_create_print_count)
    TextView tvCreatePrintCount;

    @BindView(R.id.tv_detail_print_count)
    TextView tvDetailPrintCount;

    @BindView(R.id.rv_create_corner)
    RecyclerView rvCreateCorner;

    @BindView(R.id.rv_detail_corner)
    RecyclerView rvDetailCorner;

    @BindView(R.id.cb_create_corner)
    CheckBox cbCreateCorner;

    @BindView(R.id.cb_detail_corner)
    CheckBox cbDetailCorner;

    /**
     * These three buttons per sheet act as one choice. They are kept exclusive by
     * displayCreatePrintFeeType and displayDetailPrintFeeType, which check one and clear the other
     * two, not by a RadioGroup visible here.
     */
    @BindView(R.id.cb_create_unreach_fee)
    RadioButton cbCreateUnreachFee;

    @BindView(R.id.cb_create_reach_fee)
    RadioButton cbCreateReachFee;

    @BindView(R.id.cb_create_both_fee)
    RadioButton cbCreateBothFee;

    @BindView(R.id.cb_detail_unreach_fee)
    RadioButton cbDetailUnreachFee;

    @BindView(R.id.cb_detail_reach_fee)
    RadioButton cbDetailReachFee;

    @BindView(R.id.cb_detail_both_fee)
    RadioButton cbDetailBothFee;

    @BindView(R.id.cb_no_deliver_fee)
    CheckBox cbNoDeliverFee;

    @BindView(R.id.cb_detail_no_deliver_fee)
    CheckBox cbDetailNoDeliverFee;

    @BindView(R.id.cb_create_print_agreement)
    CheckBox cbCreatePrintAgreement;

    @BindView(R.id.cb_create_first_agreement)
    CheckBox cbCreateFirstAgreement;

    @BindView(R.id.cb_create_no_print_first_fee)
    CheckBox cbCreateNoPrintFirstFee;

    @BindView(R.id.cb_detail_no_print_first_fee)
    CheckBox cbDetailNoPrintFirstFee;

    @BindView(R.id.cb_detail_print_agreement)
    CheckBox cbDetailPrintAgreement;

    @BindView(R.id.cb_detail_print_first_deliver_agreement)
    CheckBox cbDetailPrintFirstDeliverAgreement;

    /**
     * These rows are shown or hidden by displayPrintFeeSetting and displayAgreementPrintSetting
     * according to the current setting, never directly by the handlers.
     */
    @BindView(R.id.li_print_first_fee)
    LinearLayout liPrintFirstFee;

    @BindView(R.id.li_create_print_fee_type)
    LinearLayout liCreatePrintFeeType;

    @BindView(R.id.li_detail_print_first_fee)
    LinearLayout liDetailPrintFirstFee;

    @BindView(R.id.li_detail_print_fee_type)
    LinearLayout liDetailPrintFeeType;

    @BindView(R.id.li_create_deliver_agreement)
    LinearLayout liCreateDeliverAgreement;

    @BindView(R.id.li_detail_deliver_agreement)
    LinearLayout liDetailDeliverAgreement;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.iv_scan)
    ImageView ivScan;

    @BindView(R.id.iv_create_minus)
    ImageView ivCreateMinus;

    @BindView(R.id.iv_create_plus)
    ImageView ivCreatePlus;

    @BindView(R.id.iv_detail_minus)
    ImageView ivDetailMinus;

    @BindView(R.id.iv_detail_plus)
    ImageView ivDetailPlus;

    /**
     * Number shown in tvCreatePrintCount. The plus button adds a row whether or not cbCreateCorner
     * is checked, but minus removes a row only while it is checked, so this number and the row
     * count can drift apart while the box is off.
     */
    private int createCornerCount;

    private int detailCornerCount;

    private PrintCornersCreateAdapter createAdapter;

    private PrintCornersDetailAdapter detailAdapter;

    /**
     * Working list of create-sheet rows. The adapter gets its own PrintCornersInfo objects on add,
     * and what gets saved is the adapter's data, not this list.
     */
    private List<PrintCornersInfo> createCorners = new ArrayList<>();

    private List<PrintCornersInfo> detailCorners = new ArrayList<>();

    /**
     * Last agreement choice per sheet. Changing these fields alone does nothing to
     * mCurrentPrintSetting, so every handler writes the value back through
     * setCreateSheetAgreementType or setDetailSheetAgreementType before saving.
     */
    private DeliverAgreementSettingType mCreatePrintAgreementSetting;
    private DeliverAgreementSettingType mDetailPrintAgreementSetting;

    /**
     * Fee parts taken from mCurrentPrintSetting in initData. Handlers call setters on them and
     * then redraw from mCurrentPrintSetting, relying on the in-place change noted at initData.
     */
    private PrintFeeSetting mCreatePrintFeeSetting;
    private PrintFeeSetting mDetailPrintFeeSetting;

    /**
     * The one setting object that updatePrintSetting puts into the cache and serializes under
     * default_print_setting.
     */
    private DefaultPrintSetting mCurrentPrintSetting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because it touches only the cache, Preference and the
        // adapters, not views, so the data is ready when initView draws it.
        initData();
        setContentView(R.layout.activity_print_setting);
        EventBus.getDefault().register(this);
        // Must follow setContentView so the ids exist to bind, and must precede initView, which
        // reads the bound fields. The EventBus registration above is undone in onDestroy.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The adapters, the current setting with its agreement and fee parts (the handlers change
     * those parts in place), and the corners saved by an earlier visit with their counts.
     */
    private void initData() {
        createAdapter = new PrintCornersCreateAdapter(this);
        detailAdapter = new PrintCornersDetailAdapter(this);
        // set at every start of the app (LogisticsApplication), so never null here
        mCurrentPrintSetting = LogisticCache.getDefaultPrintSetting();
        mCreatePrintAgreementSetting = mCurrentPrintSetting.getCreateSheetAgreementType();
        mDetailPrintAgreementSetting = mCurrentPrintSetting.getDetailSheetAgreementType();
        mCreatePrintFeeSetting = mCurrentPrintSetting.getCreateSheetFeeType();
        mDetailPrintFeeSetting = mCurrentPrintSetting.getDetailSheetFeeType();

        createCorners = getSavedCorners(LogisticCache.getCreatePrintInfo(), "create_print_info");
        createCornerCount = createCorners.size();
        detailCorners = getSavedCorners(LogisticCache.getDetailPrintInfo(), "detail_print_info");
        detailCornerCount = detailCorners.size();
    }

    /**
     * The corner list in the cache, else the one saved as JSON under the key, else none; a copy,
     * as the print screens read it.
     */
    private List<PrintCornersInfo> getSavedCorners(List<PrintCornersInfo> cached, String key) {
        List<PrintCornersInfo> corners = cached;
        if (corners == null) {
            // Gson needs the TypeToken to rebuild a List of PrintCornersInfo rather than a list of
            // maps. The JSON comes from setCreatePrintInfo or setDetailPrintInfo under the same
            // key.
            corners = new Gson().fromJson(Preference.get(key), new TypeToken<List<PrintCornersInfo>>() {
            }.getType());
        }
        // A null parse result gives an empty list, so the matching counter in initData starts at
        // 0.
        return corners != null ? new ArrayList<>(corners) : new ArrayList<PrintCornersInfo>();
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("打印设置");
        tvPrinter.setVisibility(View.GONE);

        rvCreateCorner.setLayoutManager(new FullyLinearLayoutManager(this));
        rvCreateCorner.setAdapter(createAdapter);
        tvCreatePrintCount.setText(createCornerCount + "");
        // The create switch defaults to on and the detail switch (below) to off when nothing has
        // been stored yet. The keys are the ones written by setIsCreatePrintCorner and
        // setIsDetailPrintCorner.
        boolean isCreateCheck = Preference.getBoolean("is_create_print_corner", true);
        cbCreateCorner.setChecked(isCreateCheck);
        // Passes true so that a rebuild here would fill preset names. This rebuild happens only
        // when the list is empty while the counter is positive.
        displayCreateCornerList(true);


        rvDetailCorner.setLayoutManager(new FullyLinearLayoutManager(this));
        rvDetailCorner.setAdapter(detailAdapter);
        tvDetailPrintCount.setText(detailCornerCount + "");
        boolean isDetailCheck = Preference.getBoolean("is_detail_print_corner", false);
        cbDetailCorner.setChecked(isDetailCheck);
        displayDetailCornerList();

        displayAgreementPrintSetting();
        displayPrintFeeSetting();
    }

    /**
     * Redraws both agreement sections from mCurrentPrintSetting. CLOSE unchecks the main box and
     * hides the sub-row. Any other value shows the sub-row and checks the first-only box exactly
     * when the value is OPEN_FIRST. The main box is written only in the CLOSE case, and a null
     * value leaves that sheet's views as they are.
     */
    private void displayAgreementPrintSetting() {
        if (mCurrentPrintSetting != null) {
            DeliverAgreementSettingType deliverAgreementSettingType = mCurrentPrintSetting.getCreateSheetAgreementType();
            if (deliverAgreementSettingType != null) {
                if (deliverAgreementSettingType == DeliverAgreementSettingType.CLOSE) {
                    cbCreatePrintAgreement.setChecked(false);
                    liCreateDeliverAgreement.setVisibility(View.GONE);
                } else {
                    liCreateDeliverAgreement.setVisibility(View.VISIBLE);
                    if (deliverAgreementSettingType == DeliverAgreementSettingType.OPEN_FIRST) {
                        cbCreateFirstAgreement.setChecked(true);
                    } else {
                        cbCreateFirstAgreement.setChecked(false);
                    }
                }
            }
            deliverAgreementSettingType = mCurrentPrintSetting.getDetailSheetAgreementType();
            if (deliverAgreementSettingType != null) {
                if (deliverAgreementSettingType == DeliverAgreementSettingType.CLOSE) {
                    cbDetailPrintAgreement.setChecked(false);
                    liDetailDeliverAgreement.setVisibility(View.GONE);
                } else {
                    liDetailDeliverAgreement.setVisibility(View.VISIBLE);
                    if (deliverAgreementSettingType == DeliverAgreementSettingType.OPEN_FIRST) {
                        cbDetailPrintFirstDeliverAgreement.setChecked(true);
                    } else {
                        cbDetailPrintFirstDeliverAgreement.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Redraws both fee sections. PRINT hides the fee-type and first-fee rows. NO_PRINT and
     * FIRST_NO_PRINT show both rows, check the no-deliver box, and set the first-fee box to
     * whether the value is FIRST_NO_PRINT. The same logic runs again below for the detail sheet,
     * and a value matching none of these leaves the views untouched.
     */
    private void displayPrintFeeSetting() {
        if (mCurrentPrintSetting != null) {
            PrintFeeSetting printFeeSetting = mCurrentPrintSetting.getCreateSheetFeeType();
            DeliverPrintFeeType deliverPrintFeeType;
            if (printFeeSetting != null) {
                deliverPrintFeeType = printFeeSetting.getDeliverPrintFeeType();
                if (deliverPrintFeeType == DeliverPrintFeeType.PRINT) {
                    liCreatePrintFeeType.setVisibility(View.GONE);
                    liPrintFirstFee.setVisibility(View.GONE);
                    cbNoDeliverFee.setChecked(false);
                } else if (deliverPrintFeeType == DeliverPrintFeeType.NO_PRINT) {
                    liCreatePrintFeeType.setVisibility(View.VISIBLE);
                    liPrintFirstFee.setVisibility(View.VISIBLE);
                    cbCreateNoPrintFirstFee.setChecked(false);
                    cbNoDeliverFee.setChecked(true);
                    PrintFeeType printFeeType = printFeeSetting.getPrintFeeType();
                    if (printFeeType == null) {
                        // A missing fee type defaults to REATCH and is stored back into the
                        // setting, so the next updatePrintSetting saves it. For example, after
                        // onClickCreateNoPrintFee clears the type and the box is then checked
                        // again, the reach button comes up selected.
                        printFeeType = PrintFeeType.REATCH;
                        printFeeSetting.setPrintFeeType(printFeeType);
                    }
                    displayCreatePrintFeeType(printFeeType);
                } else if (deliverPrintFeeType == DeliverPrintFeeType.FIRST_NO_PRINT) {
                    liCreatePrintFeeType.setVisibility(View.VISIBLE);
                    liPrintFirstFee.setVisibility(View.VISIBLE);
                    cbCreateNoPrintFirstFee.setChecked(true);
                    cbNoDeliverFee.setChecked(true);
                    PrintFeeType printFeeType = printFeeSetting.getPrintFeeType();
                    if (printFeeType == null) {
                        printFeeType = PrintFeeType.REATCH;
                        printFeeSetting.setPrintFeeType(printFeeType);
                    }
                    displayCreatePrintFeeType(printFeeType);
                }
            }

            // Reuses the two locals for the detail sheet. The cases are the same, except that
            // PRINT also unchecks the detail first-fee box.
            printFeeSetting = mCurrentPrintSetting.getDetailSheetFeeType();
            if (printFeeSetting != null) {
                deliverPrintFeeType = printFeeSetting.getDeliverPrintFeeType();
                if (deliverPrintFeeType == DeliverPrintFeeType.PRINT) {
                    cbDetailNoDeliverFee.setChecked(false);
                    cbDetailNoPrintFirstFee.setChecked(false);

                    liDetailPrintFeeType.setVisibility(View.GONE);
                    liDetailPrintFirstFee.setVisibility(View.GONE);
                } else if (deliverPrintFeeType == DeliverPrintFeeType.NO_PRINT) {
                    liDetailPrintFeeType.setVisibility(View.VISIBLE);
                    liDetailPrintFirstFee.setVisibility(View.VISIBLE);
                    cbDetailNoPrintFirstFee.setChecked(false);
                    cbDetailNoDeliverFee.setChecked(true);
                    PrintFeeType printFeeType = printFeeSetting.getPrintFeeType();
                    if (printFeeType == null) {
                        printFeeType = PrintFeeType.REATCH;
                        printFeeSetting.setPrintFeeType(printFeeType);
                    }
                    displayDetailPrintFeeType(printFeeType);
                } else if (deliverPrintFeeType == DeliverPrintFeeType.FIRST_NO_PRINT) {
                    liDetailPrintFeeType.setVisibility(View.VISIBLE);
                    liDetailPrintFirstFee.setVisibility(View.VISIBLE);
                    cbDetailNoDeliverFee.setChecked(true);
                    cbDetailNoPrintFirstFee.setChecked(true);
                    PrintFeeType printFeeType = printFeeSetting.getPrintFeeType();
                    if (printFeeType == null) {
                        printFeeType = PrintFeeType.REATCH;
                        printFeeSetting.setPrintFeeType(printFeeType);
                    }
                    displayDetailPrintFeeType(printFeeType);
                }
            }
        }
    }


    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    /**
     * The counter stops at 0. For example, with 3 rows [a,b,c], one tap makes the count 2 and
     * passes 2, which is the index of the last row, so c is removed.
     */
    @OnClick(R.id.iv_create_minus)
    public void createMinus(View view) {
        if (createCornerCount > 0) {
            createCornerCount--;
        }
        tvCreatePrintCount.setText(createCornerCount + "");
        // Passes the decremented count, which equals the last index only while the list length
        // still matches the old count.
        removeCreateCorner(createCornerCount);
        Logger.e("createMinus() -- createCornerAdapter.getData is " + createAdapter.getData());
        Logger.e("createAdapter.getData is " + createAdapter.getData());
    }

    /**
     * The Logger calls only print the adapter rows. The removal itself happens only while
     * cbCreateCorner is checked, but the adapter's data is saved in every case.
     */
    private void removeCreateCorner(int count) {
        Logger.e("test,adapter.size:" + createAdapter.getData().size());
        for (PrintCornersInfo info : createAdapter.getData()) {
            Logger.e("test,for toString:" + info);
        }
        if (cbCreateCorner.isChecked()) {
            Logger.e("test,cbCreateCorner.isChecked:" + cbCreateCorner.isChecked());
            Logger.e("test,createCornerCount:" + count);
            // At count 0 the whole list is cleared and the adapter is given the empty list instead
            // of removing index 0. Going from 1 to 0 therefore leaves no rows.
            if (count > 0) {
                // Read only for the log line that follows; the same index is then removed from
                // both this list and the adapter to keep them in step.
                PrintCornersInfo info = createCorners.get(count);
                Logger.e("test,info:" + info);
                createCorners.remove(count);
                createAdapter.removeData(count);
            } else {
                createCorners.clear();
                createAdapter.setData(createCorners);
            }
        }
        setCreatePrintPage(createCornerCount);
        // The cast requires the adapter's getData to return an ArrayList; the same cast appears in
        // every save call here.
        setCreatePrintInfo((ArrayList<PrintCornersInfo>) createAdapter.getData());
    }

    /**
     * No upper limit; the new count becomes both the label number and the 1-based position of the
     * added row.
     */
    @OnClick(R.id.iv_create_plus)
    public void createPlus(View view) {
        createCornerCount++;
        tvCreatePrintCount.setText(createCornerCount + "");
        addCreateCorner(createCornerCount);
    }

    private void addCreateCorner(int count) {
        final String text = "设置第" + count + "联角标：";
        final String content = "输入第" + count + "联角标名称";
        // Two separate objects go to the list and the adapter, so edits made through the adapter's
        // row do not show in createCorners.
        createCorners.add(new PrintCornersInfo(text, null, content, true));
        createAdapter.addData(new PrintCornersInfo(text, null, content, true));
        setCreatePrintPage(createCornerCount);
        setCreatePrintInfo((ArrayList<PrintCornersInfo>) createAdapter.getData());
    }

    @OnClick(R.id.cb_create_corner)
    public void setCreateCorner(View view) {
        boolean isCheck = cbCreateCorner.isChecked();
        if (isCheck) {
            // The click has already toggled the box, so these setChecked calls keep its state and
            // only the stored flag changes.
            cbCreateCorner.setChecked(true);
            setIsCreatePrintCorner(true);
        } else {
            cbCreateCorner.setChecked(false);
            setIsCreatePrintCorner(false);
        }
        // Clearing forces displayCreateCornerList to rebuild the rows with null names, so turning
        // the switch off and on drops any names typed before. When the switch is off, the adapter
        // gets the empty list and that empty list is saved.
        createCorners.clear();
        displayCreateCornerList(false);
    }

    /**
     * Hides the list when the switch is off; otherwise shows it and may rebuild the rows, then
     * hands createCorners to the adapter and saves the adapter's data.
     */
    private void displayCreateCornerList(boolean isClear) {
        if (!cbCreateCorner.isChecked()) {
            rvCreateCorner.setVisibility(View.GONE);
        } else {
            rvCreateCorner.setVisibility(View.VISIBLE);
            // Rebuilds only from an empty list with a positive counter, as after setCreateCorner.
            // Each row i gets the label and hint numbered i+1, so counter 2 gives rows numbered 1
            // and 2.
            if (createCornerCount > 0 && createCorners.size() == 0) {
                String[] corners = {"发货联", "收货联", "配送联"};
                for (int i = 0; i < createCornerCount; i++) {
                    final String text = "设置第" + (i + 1) + "联角标：";
                    String corner = null;
                    // With isClear each row takes the name at the same index of corners; otherwise
                    // the name is null.
                    if (isClear) {
                        corner = corners[i];
                    }
                    final String content = "输入第" + (i + 1) + "联角标名称";
                    createCorners.add(new PrintCornersInfo(text, corner, content, false));
                }
            }
        }
        createAdapter.setData(createCorners);
        setCreatePrintPage(createCornerCount);
        setCreatePrintInfo((ArrayList<PrintCornersInfo>) createAdapter.getData());
    }

    private void setCreatePrintPage(int page) {
    }

    /**
     * The cache serves reads within this run; the Preference JSON is what getSavedCorners falls
     * back to when the cache is null.
     */
    private void setCreatePrintInfo(ArrayList<PrintCornersInfo> cornerInfos) {
        LogisticCache.setCreatePrintInfo(cornerInfos);
        Gson gson = new Gson();
        String json = gson.toJson(cornerInfos);
        Preference.put("create_print_info", json);
    }

    /**
     * Same pair of stores as the corner rows: a cache value plus a Preference key read back by
     * initView.
     */
    private void setIsCreatePrintCorner(boolean isCorner) {
        LogisticCache.setIsCreatePrintCorner(isCorner);
        Preference.putBoolean("is_create_print_corner", isCorner);
    }

    /**
     * With EventBus's default mode this runs on the poster's thread. It re-saves whatever the
     * adapter now holds, such as names typed into the rows.
     */
    @Subscribe
    public void onEvent(CreatePrintCornersEvent event) {
        setCreatePrintInfo((ArrayList<PrintCornersInfo>) createAdapter.getData());
    }

    /**
     * Unlike the create counter, this one never goes below 1. From 2, a tap gives 1 and removes
     * index 1, the second row; at 1 nothing happens, not even a save.
     */
    @OnClick(R.id.iv_detail_minus)
    public void detailMinus(View view) {
        if (detailCornerCount > 1) {
            detailCornerCount--;
            tvDetailPrintCount.setText(detailCornerCount + "");
            removeDetailCorner(detailCornerCount);
        }
    }

    /**
     * Removes the row only while cbDetailCorner is checked, then saves the adapter's data either
     * way.
     */
    private void removeDetailCorner(int count) {

        if (cbDetailCorner.isChecked()) {
            if (count > 0) {
                detailCorners.remove(count);
                detailAdapter.removeData(count);
            }
        }

        setDetailPrintPage(detailCornerCount);
        setDetailPrintInfo((ArrayList<PrintCornersInfo>) detailAdapter.getData());
    }

    /**
     * No upper limit. addDetailCorner adds the row even while the switch is off, as on the create
     * side.
     */
    @OnClick(R.id.iv_detail_plus)
    public void detailPlus(View view) {
        detailCornerCount++;
        tvDetailPrintCount.setText(detailCornerCount + "");
        addDetailCorner(detailCornerCount);
    }

    private void addDetailCorner(int count) {
        final String text = "设置第" + count + "联角标：";
        final String content = "输入第" + count + "联角标名称";
        detailCorners.add(new PrintCornersInfo(text, null, content, true));
        detailAdapter.addData(new PrintCornersInfo(text, null, content, true));
        setDetailPrintPage(detailCornerCount);
        setDetailPrintInfo((ArrayList<PrintCornersInfo>) detailAdapter.getData());
    }

    /**
     * The list is cleared before and after the flag is saved, so displayDetailCornerList always
     * rebuilds with null names when the switch is on and saves an empty list when it is off.
     */
    @OnClick(R.id.cb_detail_corner)
    public void setDetailCorner(View view) {
        detailCorners.clear();
        boolean isCheck = cbDetailCorner.isChecked();
        if (isCheck) {
            cbDetailCorner.setChecked(true);
            setIsDetailPrintCorner(true);
        } else {
            cbDetailCorner.setChecked(false);
            setIsDetailPrintCorner(false);
        }
        detailCorners.clear();
        displayDetailCornerList();
    }

    /**
     * Same flow as displayCreateCornerList, but rebuilt rows never get preset names.
     */
    private void displayDetailCornerList() {
        if (!cbDetailCorner.isChecked()) {
            rvDetailCorner.setVisibility(View.GONE);
        } else {
            rvDetailCorner.setVisibility(View.VISIBLE);
            if (detailCornerCount > 0 && detailCorners.size() == 0) {
                for (int i = 0; i < detailCornerCount; i++) {
                    final String text = "设置第" + (i + 1) + "联角标：";
                    final String content = "输入第" + (i + 1) + "联角标名称";
                    detailCorners.add(new PrintCornersInfo(text, null, content, false));
                }
            }
        }
        detailAdapter.setData(detailCorners);
        setDetailPrintPage(detailCornerCount);
        setDetailPrintInfo((ArrayList<PrintCornersInfo>) detailAdapter.getData());
    }

    private void setDetailPrintPage(int page) {
    }

    /**
     * Same split as setCreatePrintInfo, under the detail_print_info key that initData reads back.
     */
    private void setDetailPrintInfo(ArrayList<PrintCornersInfo> cornerInfos) {
        LogisticCache.setDetailPrintInfo(cornerInfos);
        Gson gson = new Gson();
        String json = gson.toJson(cornerInfos);
        Preference.put("detail_print_info", json);
    }

    /**
     * Stored under is_detail_print_corner, whose default in initView is false.
     */
    private void setIsDetailPrintCorner(boolean isCorner) {
        LogisticCache.setIsDetailPrintCorner(isCorner);
        Preference.putBoolean("is_detail_print_corner", isCorner);
    }


    /**
     * Persists the detail adapter's current rows when this event arrives, mirroring the
     * create-sheet handler.
     */
    @Subscribe
    public void onEvent(DetailPrintCornersEvent event) {
        setDetailPrintInfo((ArrayList<PrintCornersInfo>) detailAdapter.getData());
    }

    /**
     * Unregistering matches the register in onCreate; without it EventBus would keep delivering
     * to, and holding, the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checking the main box selects OPEN_ALL, leaving first-only off, and unchecking selects
     * CLOSE. The redraw then shows or hides the sub-row before the setting is saved.
     */
    @OnClick(R.id.cb_create_print_agreement)
    public void onClickPrintAgreement(View view) {
        boolean isCheck = cbCreatePrintAgreement.isChecked();
        if (isCheck) {
            mCreatePrintAgreementSetting = DeliverAgreementSettingType.OPEN_ALL;
        } else {
            mCreatePrintAgreementSetting = DeliverAgreementSettingType.CLOSE;
        }

        Logger.e("onClickPrintAgreement()-- isCheck is " + isCheck);
        mCurrentPrintSetting.setCreateSheetAgreementType(mCreatePrintAgreementSetting);
        displayAgreementPrintSetting();
        updatePrintSetting();
    }


    /**
     * Checking goes straight to FIRST_NO_PRINT, so the first-fee box shows checked. The detail
     * handler instead starts at NO_PRINT.
     */
    @OnClick(R.id.cb_no_deliver_fee)
    public void onClickCreateNoPrintFee(View view) {
        boolean isCheck = cbNoDeliverFee.isChecked();
        Logger.e("onClickPrintAgreement()-- isCheck is " + isCheck);
        if (isCheck) {
            DeliverPrintFeeType deliverPrintFeeType = DeliverPrintFeeType.FIRST_NO_PRINT;
            mCreatePrintFeeSetting.setDeliverPrintFeeType(deliverPrintFeeType);
            displayPrintFeeSetting();
        } else {
            DeliverPrintFeeType deliverPrintFeeType = DeliverPrintFeeType.PRINT;
            mCreatePrintFeeSetting.setDeliverPrintFeeType(deliverPrintFeeType);
            // Clearing the type on uncheck means that re-checking later falls back to REATCH in
            // displayPrintFeeSetting.
            mCreatePrintFeeSetting.setPrintFeeType(null);
            displayPrintFeeSetting();
        }
        updatePrintSetting();
    }

    /**
     * Each fee choice has a row handler and a button handler with the same body, so tapping either
     * gives the same stored value and redraw.
     */
    @OnClick(R.id.li_create_reach_fee)
    public void onClickCreateReachFeeLayout() {
        mCreatePrintFeeSetting.setPrintFeeType(PrintFeeType.REATCH);
        displayCreatePrintFeeType(PrintFeeType.REATCH);
        updatePrintSetting();
    }

    @OnClick(R.id.cb_create_reach_fee)
    public void onClickCreateReachFeeCheckbox() {
        mCreatePrintFeeSetting.setPrintFeeType(PrintFeeType.REATCH);
        displayCreatePrintFeeType(PrintFeeType.REATCH);
        updatePrintSetting();
    }

    @OnClick(R.id.li_create_unreach_fee)
    public void onClickCreateUnReachFeeLayout() {
        mCreatePrintFeeSetting.setPrintFeeType(PrintFeeType.UNREATCH);
        displayCreatePrintFeeType(PrintFeeType.UNREATCH);
        updatePrintSetting();
    }

    @OnClick(R.id.cb_create_unreach_fee)
    public void onClickCreateUnReachFeeCheckbox() {
        mCreatePrintFeeSetting.setPrintFeeType(PrintFeeType.UNREATCH);
        displayCreatePrintFeeType(PrintFeeType.UNREATCH);
        updatePrintSetting();
    }

    @OnClick(R.id.li_create_both_fee)
    public void onClickCreateBothFeeLayout() {
        mCreatePrintFeeSetting.setPrintFeeType(PrintFeeType.REATCH_UNREATCH);
        displayCreatePrintFeeType(PrintFeeType.REATCH_UNREATCH);
        updatePrintSetting();
    }

    @OnClick(R.id.cb_create_both_fee)
    public void onClickCreateBothFeeCheckbox() {
        mCreatePrintFeeSetting.setPrintFeeType(PrintFeeType.REATCH_UNREATCH);
        displayCreatePrintFeeType(PrintFeeType.REATCH_UNREATCH);
        updatePrintSetting();
    }

    /**
     * Switches only between the two not-printing modes. The box is visible only in those modes, so
     * PRINT never arises here.
     */
    @OnClick(R.id.cb_create_no_print_first_fee)
    public void onClickCreateNoPrintFirstFee() {
        if (cbCreateNoPrintFirstFee.isChecked()) {
            mCreatePrintFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.FIRST_NO_PRINT);
        } else {
            mCreatePrintFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.NO_PRINT);
        }
        displayPrintFeeSetting();
        updatePrintSetting();
    }


    /**
     * Unchecking returns to PRINT but keeps the stored fee type, unlike the create handler, so
     * re-checking shows the earlier choice.
     */
    @OnClick(R.id.cb_detail_no_deliver_fee)
    public void onClickDetailNoPrintFee(View view) {
        boolean isCheck = cbDetailNoDeliverFee.isChecked();
        if (isCheck) {
            mDetailPrintFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.NO_PRINT);
        } else {
            mDetailPrintFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.PRINT);
        }
        displayPrintFeeSetting();
        updatePrintSetting();
    }

    @OnClick(R.id.li_detail_reach_fee)
    public void onClickDetailReachFeeLayout() {
        mDetailPrintFeeSetting.setPrintFeeType(PrintFeeType.REATCH);
        displayDetailPrintFeeType(PrintFeeType.REATCH);
        updatePrintSetting();
    }

    /**
     * Checks exactly one of the three create buttons. A null or unknown type changes none of them.
     */
    private void displayCreatePrintFeeType(PrintFeeType printFeeType) {
        if (printFeeType == PrintFeeType.REATCH) {
            cbCreateReachFee.setChecked(true);
            cbCreateUnreachFee.setChecked(false);
            cbCreateBothFee.setChecked(false);
        } else if (printFeeType == PrintFeeType.UNREATCH) {
            cbCreateUnreachFee.setChecked(true);
            cbCreateReachFee.setChecked(false);
            cbCreateBothFee.setChecked(false);
        } else if (printFeeType == PrintFeeType.REATCH_UNREATCH) {
            cbCreateReachFee.setChecked(false);
            cbCreateUnreachFee.setChecked(false);
            cbCreateBothFee.setChecked(true);
        }
    }

    private void displayDetailPrintFeeType(PrintFeeType printFeeType) {
        if (printFeeType == PrintFeeType.REATCH) {
            cbDetailReachFee.setChecked(true);
            cbDetailUnreachFee.setChecked(false);
            cbDetailBothFee.setChecked(false);
        } else if (printFeeType == PrintFeeType.UNREATCH) {
            cbDetailUnreachFee.setChecked(true);
            cbDetailReachFee.setChecked(false);
            cbDetailBothFee.setChecked(false);
        } else if (printFeeType == PrintFeeType.REATCH_UNREATCH) {
            cbDetailReachFee.setChecked(false);
            cbDetailUnreachFee.setChecked(false);
            cbDetailBothFee.setChecked(true);
        }
    }

    @OnClick(R.id.cb_detail_reach_fee)
    public void onClickDetailReachFeeCheckbox() {
        mDetailPrintFeeSetting.setPrintFeeType(PrintFeeType.REATCH);
        displayDetailPrintFeeType(PrintFeeType.REATCH);
        updatePrintSetting();
    }

    @OnClick(R.id.li_detail_unreach_fee)
    public void onClickDetailUnReachFeeLayout() {
        mDetailPrintFeeSetting.setPrintFeeType(PrintFeeType.UNREATCH);
        displayDetailPrintFeeType(PrintFeeType.UNREATCH);
        updatePrintSetting();
    }

    @OnClick(R.id.cb_detail_unreach_fee)
    public void onClickDetailUnReachFeeCheckbox() {
        mDetailPrintFeeSetting.setPrintFeeType(PrintFeeType.UNREATCH);
        displayDetailPrintFeeType(PrintFeeType.UNREATCH);
        updatePrintSetting();
    }

    @OnClick(R.id.li_detail_both_fee)
    public void onClickDetailBothFeeLayout() {
        mDetailPrintFeeSetting.setPrintFeeType(PrintFeeType.REATCH_UNREATCH);
        displayDetailPrintFeeType(PrintFeeType.REATCH_UNREATCH);
        updatePrintSetting();
    }

    @OnClick(R.id.cb_detail_both_fee)
    public void onClickDetailBothFeeCheckbox() {
        mDetailPrintFeeSetting.setPrintFeeType(PrintFeeType.REATCH_UNREATCH);
        displayDetailPrintFeeType(PrintFeeType.REATCH_UNREATCH);
        updatePrintSetting();
    }

    @OnClick(R.id.cb_detail_no_print_first_fee)
    public void onClickDetailNoPrintFirstFee() {
        if (cbDetailNoPrintFirstFee.isChecked()) {
            mDetailPrintFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.FIRST_NO_PRINT);
        } else {
            mDetailPrintFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.NO_PRINT);
        }
        displayPrintFeeSetting();
        updatePrintSetting();
    }

    /**
     * No redraw is needed because only the checkbox that was clicked changes and the sub-row stays
     * visible; only the save follows.
     */
    @OnClick(R.id.cb_create_first_agreement)
    public void onClickCreatePrintFirstAgreement(View view) {
        boolean isCheck = cbCreateFirstAgreement.isChecked();
        if (isCheck) {
            mCreatePrintAgreementSetting = DeliverAgreementSettingType.OPEN_FIRST;
        } else {
            mCreatePrintAgreementSetting = DeliverAgreementSettingType.OPEN_ALL;
        }
        mCurrentPrintSetting.setCreateSheetAgreementType(mCreatePrintAgreementSetting);
        updatePrintSetting();
    }

    /**
     * Same rule as the create main box: checked gives OPEN_ALL, unchecked gives CLOSE, followed by
     * a redraw of the sub-row.
     */
    @OnClick(R.id.cb_detail_print_agreement)
    public void onClickDetailPrintAgreemenet(View view) {
        boolean isCheck = cbDetailPrintAgreement.isChecked();
        Logger.e("onClickPrintAgreement()-- isCheck is " + isCheck);
        if (isCheck) {
            mDetailPrintAgreementSetting = DeliverAgreementSettingType.OPEN_ALL;
        } else {
            mDetailPrintAgreementSetting = DeliverAgreementSettingType.CLOSE;
        }
        mCurrentPrintSetting.setDetailSheetAgreementType(mDetailPrintAgreementSetting);
        displayAgreementPrintSetting();
        updatePrintSetting();
    }

    /**
     * Checked gives OPEN_FIRST and unchecked gives OPEN_ALL. The redraw here re-applies the same
     * checkbox state.
     */
    @OnClick(R.id.cb_detail_print_first_deliver_agreement)
    public void onClickDetailPrintFirstAgreement(View view) {
        boolean isCheck = cbDetailPrintFirstDeliverAgreement.isChecked();
        if (isCheck) {
            mDetailPrintAgreementSetting = DeliverAgreementSettingType.OPEN_FIRST;
        } else {
            mDetailPrintAgreementSetting = DeliverAgreementSettingType.OPEN_ALL;
        }
        mCurrentPrintSetting.setDetailSheetAgreementType(mDetailPrintAgreementSetting);
        displayAgreementPrintSetting();
        updatePrintSetting();
    }


    /**
     * Called at the end of every setting handler. The cache keeps the object for this run, and the
     * JSON under default_print_setting serves later runs.
     */
    private void updatePrintSetting() {
        LogisticCache.setDefaultPrintSetting(mCurrentPrintSetting);
        Gson gson = new Gson();
        String desc = gson.toJson(mCurrentPrintSetting);
        Logger.e("updatePrintSetting()-- desc is " + desc);
        Preference.put("default_print_setting", desc);
    }

    /**
     * Builds a new fee setting from the checkboxes alone, not from mCurrentPrintSetting.
     * No-deliver unchecked gives PRINT with no fee type. Checked gives FIRST_NO_PRINT or NO_PRINT
     * plus the first checked of reach, unreach and both, leaving the type unset if none is
     * checked.
     */
    private PrintFeeSetting generateCreatePrintFeeSetting() {
        PrintFeeSetting printFeeSetting = new PrintFeeSetting();
        boolean isCheck = cbNoDeliverFee.isChecked();
        if (!isCheck) {
            printFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.PRINT);
        } else {
            boolean isFirstCheck = cbCreateNoPrintFirstFee.isChecked();
            if (isFirstCheck) {
                printFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.FIRST_NO_PRINT);
            } else {
                printFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.NO_PRINT);
            }

            if (cbCreateReachFee.isChecked()) {
                printFeeSetting.setPrintFeeType(PrintFeeType.REATCH);
            } else if (cbCreateUnreachFee.isChecked()) {
                printFeeSetting.setPrintFeeType(PrintFeeType.UNREATCH);
            } else if (cbCreateBothFee.isChecked()) {
                printFeeSetting.setPrintFeeType(PrintFeeType.REATCH_UNREATCH);
            }
        }
        return printFeeSetting;
    }

    /**
     * Same derivation as generateCreatePrintFeeSetting, using the detail sheet's checkboxes.
     */
    private PrintFeeSetting generateDetailFeeSetting() {
        PrintFeeSetting printFeeSetting = new PrintFeeSetting();
        boolean isCheck = cbDetailNoDeliverFee.isChecked();
        if (!isCheck) {
            printFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.PRINT);
        } else {
            boolean isFirstCheck = cbDetailNoPrintFirstFee.isChecked();
            if (isFirstCheck) {
                printFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.FIRST_NO_PRINT);
            } else {
                printFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.NO_PRINT);
            }

            if (cbDetailReachFee.isChecked()) {
                printFeeSetting.setPrintFeeType(PrintFeeType.REATCH);
            } else if (cbDetailUnreachFee.isChecked()) {
                printFeeSetting.setPrintFeeType(PrintFeeType.UNREATCH);
            } else if (cbDetailBothFee.isChecked()) {
                printFeeSetting.setPrintFeeType(PrintFeeType.REATCH_UNREATCH);
            }
        }
        return printFeeSetting;
    }

    /**
     * Reads the agreement choice from the two boxes. Main unchecked gives CLOSE whatever the
     * sub-box shows. Otherwise the first-only box picks OPEN_FIRST or OPEN_ALL.
     */
    private DeliverAgreementSettingType generateCreateAgreementSettingType() {
        boolean isPrint = cbCreatePrintAgreement.isChecked();
        if (!isPrint) {
            return DeliverAgreementSettingType.CLOSE;
        } else {
            boolean isSubPrint = cbCreateFirstAgreement.isChecked();
            if (isSubPrint) {
                return DeliverAgreementSettingType.OPEN_FIRST;
            } else {
                return DeliverAgreementSettingType.OPEN_ALL;
            }
        }
    }

    /**
     * Same decision as generateCreateAgreementSettingType, using the detail sheet's boxes.
     */
    private DeliverAgreementSettingType generateDetailAgreementSettingType() {
        boolean isPrint = cbDetailPrintAgreement.isChecked();
        if (!isPrint) {
            return DeliverAgreementSettingType.CLOSE;
        } else {
            boolean isSubPrint = cbDetailPrintFirstDeliverAgreement.isChecked();
            if (isSubPrint) {
                return DeliverAgreementSettingType.OPEN_FIRST;
            } else {
                return DeliverAgreementSettingType.OPEN_ALL;
            }
        }
    }


    /**
     * Broadcasts the given state id and description under the app-state action, marking the start
     * of a power-measurement phase for a listener outside the app.
     */
    public void energyBreakPointStart(int stateId, String stateDescription) {
        // 测试能耗开始：通知 Trepn 当前应用状态
        Intent intent = new Intent("com.quicinc.Trepn.UpdateAppState");
        intent.putExtra("com.quicinc.Trepn.UpdateAppState.Value", stateId);
        intent.putExtra("com.quicinc.Trepn.UpdateAppState.Value.Desc", stateDescription);
        sendBroadcast(intent);
    }

    /**
     * Sends the same action with state 0 and no description, which ends the phase begun by
     * energyBreakPointStart.
     */
    public void energyBreakPointEnd() {
        // 测试能耗结束
        Intent intent = new Intent("com.quicinc.Trepn.UpdateAppState");
        intent.putExtra("com.quicinc.Trepn.UpdateAppState.Value", 0);
        sendBroadcast(intent);
    }
}
