/*
 * Edits the receipt print settings for two occasions, LANSHOU and DETAIL. Each occasion has a page
 * count and a list of page settings, shown in its own RecyclerView through its own
 * PrintReceiptPageSettingAdapter. The settings object and the default printer type come from
 * LogisticCache. The plus and minus clicks change the shared setting and then redraw only the
 * matching section. A GotoPageSettingEvent received on EventBus opens the page editor, and
 * onResume re-reads the cache so that changes made on other screens show on return.
 */
package com.talbera.weipeilogistics.print.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.GotoPageSettingEvent;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReceiptPrintSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView                     ivBack;
    @BindView(R.id.tv_title)
    TextView                      tvTitle;
    @BindView(R.id.iv_more)
    ImageView                     ivMore;
    @BindView(R.id.tv_printer)
    TextView                      tvPrinter;
    @BindView(R.id.iv_scan)
    ImageView                     ivScan;
    @BindView(R.id.iv_create_minus)
    ImageView                     ivCreateMinus;
    @BindView(R.id.tv_create_print_count)
    TextView                      tvCreatePrintCount;
    @BindView(R.id.iv_create_plus)
    ImageView                     ivCreatePlus;
    @BindView(R.id.rv_lanshou_page_setting)
    RecyclerView                  rvLanshouPageSetting;
    @BindView(R.id.iv_detail_minus)
    ImageView                     ivDetailMinus;
    @BindView(R.id.tv_detail_print_count)
    TextView                      tvDetailPrintCount;
    @BindView(R.id.iv_detail_plus)
    ImageView                     ivDetailPlus;
    @BindView(R.id.rv_detail_page_setting)
    RecyclerView                  rvDetailPageSetting;
    @BindView(R.id.tv_template_name)
    TextView                      tvTemplateName;
    @BindView(R.id.li_template_setting)
    LinearLayout                  liTemplateSetting;
    /**
     * Printer type whose display name fills tvTemplateName; when it is null the label is cleared
     * to empty text.
     */
    PrinterType mCurrentTemplate;

    /**
     * Holds both occasions' counts and page lists; onResume replaces it with whatever
     * LogisticCache returns at that moment.
     */
    private PrintReceiptSetting         mPrintReceiptSetting;
    private PrintReceiptPageSettingAdapter mLanshouPageSettingAdapter;
    private PrintReceiptPageSettingAdapter mDetailPageSettingAdapter;


    /**
     * Runs before setContentView because initView hands these adapters to the RecyclerViews and
     * reads mPrintReceiptSetting.
     */
    private void initData() {
        mCurrentTemplate = LogisticCache.getDefaultPrinterType();
        mPrintReceiptSetting = LogisticCache.getDefaultPrintReceiptSetting();
        // On the first visit the cache has no setting, so a fresh one is created and stored back,
        // and later reads in onResume find it.
        if (mPrintReceiptSetting == null) {
            mPrintReceiptSetting = new PrintReceiptSetting();
            LogisticCache.setDefaultPrintReceiptSetting(mPrintReceiptSetting);
        }
        // One adapter per occasion; setPrintOccation tags each adapter so the two lists stay
        // apart.
        mLanshouPageSettingAdapter = new PrintReceiptPageSettingAdapter(this);
        mLanshouPageSettingAdapter.setPrintOccation(PrintOccation.LANSHOU);
        mDetailPageSettingAdapter = new PrintReceiptPageSettingAdapter(this);
        mDetailPageSettingAdapter.setPrintOccation(PrintOccation.DETAIL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_receipt_print_setting);
        // Fields annotated with BindView are null until this bind, so it must come before initView
        // touches any view.
        ButterKnife.bind(this);
        initView();
        // Registered only after the views exist, because an event handled here starts another
        // screen; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        tvTitle.setText("小票打印机设置");

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvDetailPageSetting.setLayoutManager(linearLayoutManager);
        rvDetailPageSetting.setAdapter(mDetailPageSettingAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        rvLanshouPageSetting.setLayoutManager(linearLayoutManager2);
        rvLanshouPageSetting.setAdapter(mLanshouPageSettingAdapter);
        updateLanshouPrintPageSettingView();
        updateDetailPrintPageSettingView();
    }

    /**
     * Runs on the thread that posted the event. It passes the occasion under "print_ocation" and
     * the page's current page under "current_page", so the opened activity must read those exact
     * keys.
     */
    @Subscribe
    public void onGotoUpdatePageSetting(GotoPageSettingEvent event) {
        PrintReceiptPageSetting printReceiptPageSetting = event.printReceiptPageSetting;
        PrintOccation printOccation = event.printOccation;
        Intent intent = new Intent(this, ReceiptPrintPageSettingActivity.class);
        intent.putExtra("print_ocation", printOccation);
        intent.putExtra("current_page", printReceiptPageSetting.getCurrentPage());
        startActivity(intent);
    }

    /**
     * Redraws the count text and the adapter list from the setting; called after every change to
     * the LANSHOU part.
     */
    private void updateLanshouPrintPageSettingView() {
        tvCreatePrintCount.setText(Integer.toString(mPrintReceiptSetting.getLanshouPrintPage()));
        mLanshouPageSettingAdapter.setData(mPrintReceiptSetting.getLanshouSettingList());
    }

    private void updateDetailPrintPageSettingView() {
        tvDetailPrintCount.setText(Integer.toString(mPrintReceiptSetting.getDetailPrintPage()));
        mDetailPageSettingAdapter.setData(mPrintReceiptSetting.getDetailSettingList());
    }

    private void updateTemplateName() {
        if (mCurrentTemplate != null) {
            tvTemplateName.setText(mCurrentTemplate.getDisplayName());
        } else {
            tvTemplateName.setText("");
        }
    }

    /**
     * The count is not changed here; after the setting adds a page, both the count and the list
     * are read back from it, so the view always matches the model.
     */
    @OnClick(R.id.iv_create_plus)
    public void onAddLanshouPrintSettingPage(View view) {
        mPrintReceiptSetting.addLanshouPrintSetting();
        updateLanshouPrintPageSettingView();
    }

    @OnClick(R.id.iv_create_minus)
    public void onDecreaseLanshouPrintSettingPage(View view) {
        mPrintReceiptSetting.removeLanshouPrintSetting();
        updateLanshouPrintPageSettingView();
    }

    @OnClick(R.id.iv_detail_plus)
    public void onAddDetialPrintSettingPage(View view) {
        mPrintReceiptSetting.addDetailPrintSetting();
        updateDetailPrintPageSettingView();
    }

    @OnClick(R.id.iv_detail_minus)
    public void onRemoveDetailPrintSettingPage(View view) {
        mPrintReceiptSetting.removeDetailPrintSetting();
        updateDetailPrintPageSettingView();
    }


    /**
     * This is the only place where the template name is drawn, because initView does not call
     * updateTemplateName. It also picks up a template chosen in TemplateSettingActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mCurrentTemplate = LogisticCache.getDefaultPrinterType();
        mPrintReceiptSetting = LogisticCache.getDefaultPrintReceiptSetting();
        updateLanshouPrintPageSettingView();
        updateDetailPrintPageSettingView();
        updateTemplateName();
    }

    /**
     * The choice made there is written to LogisticCache and shows here through onResume.
     */
    @OnClick(R.id.li_template_setting)
    public void onGotoUpdateTemplate(View view) {
        Intent intent = new Intent(this, TemplateSettingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches an activity being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
