/*
 * Lets the user pick one of four printer templates (JPL, ESC_LINE, SIMPLE_ESC_NO_LINE,
 * SIMPLE_ESC_LINE) and preview each one. Each template has a clickable row and a radio button, and
 * clicking either one sets mPrinterType. That value is written to LogisticCache and stored through
 * Preference under "default_printer_TYPE", and then updateView redraws the radios. The preview
 * links open PreviewTemplateActivity with the template in the "printer_type" extra.
 * ReceiptPrintSettingActivity reads the same cache entry in onResume to show the template name.
 */
package com.talbera.weipeilogistics.print.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.print.PreviewTemplateActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

public class TemplateSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView    ivBack;
    @BindView(R.id.tv_title)
    TextView     tvTitle;
    @BindView(R.id.iv_more)
    ImageView    ivMore;
    @BindView(R.id.tv_printer)
    TextView     tvPrinter;
    @BindView(R.id.iv_scan)
    ImageView    ivScan;
    @BindView(R.id.tv_template1)
    TextView     tvTemplate1;
    @BindView(R.id.tv_preview_jpl)
    TextView     tvPreviewJpl;
    @BindView(R.id.li_jlp_template)
    LinearLayout liJlpTemplate;
    @BindView(R.id.cb_jpl)
    RadioButton  cbJpl;
    @BindView(R.id.rb_esc_line)
    RadioButton  rbEscLine;
    @BindView(R.id.tv_template2)
    TextView     tvTemplate2;
    @BindView(R.id.tv_preview_esc_line)
    TextView     tvPreviewEscLine;
    @BindView(R.id.li_esc_line_template)
    LinearLayout liEscLineTemplate;
    @BindView(R.id.tv_template3)
    TextView     tvTemplate3;
    @BindView(R.id.tv_preview_simple_esc_no_line)
    TextView     tvPreviewSimpleEscNoLine;
    @BindView(R.id.li_simple_esc_no_line_template)
    LinearLayout liSimpleEscNoLineTemplate;
    @BindView(R.id.tv_template5)
    TextView     tvTemplate5;
    @BindView(R.id.tv_preview_esc_line_simple)
    TextView     tvPreviewEscLineSimple;
    @BindView(R.id.li_esc_line_simple)
    LinearLayout liEscLineSimple;
    @BindView(R.id.rb_esc_line_simple)
    RadioButton  rbEscLineSimple;
    @BindView(R.id.rb_simple_no_line_esc)
    RadioButton  rbSimpleNoLineEsc;

    /**
     * Currently chosen template; it starts from the cache and changes only through the eight
     * selection handlers.
     */
    private PrinterType mPrinterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the cache before the layout is set; updateView below depends on mPrinterType being
        // set already.
        initData();
        setContentView(R.layout.activity_template_setting);
        ButterKnife.bind(this);
        tvTitle.setText("选择打印模板");
        ivBack.setVisibility(View.VISIBLE);
        // Draws the radios once so that they show the template already stored in the cache when
        // the screen opens.
        updateView();
    }

    /**
     * Closing returns to the previous screen; when that screen is ReceiptPrintSettingActivity, its
     * onResume shows the new template name.
     */
    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    private void initData() {
        mPrinterType = LogisticCache.getDefaultPrinterType();
    }

    /**
     * Sets all four radio buttons explicitly in every branch, so only the one matching
     * mPrinterType stays checked. A null type clears all four, and a type outside these four
     * leaves the buttons as they were.
     */
    private void updateView() {
        if (mPrinterType == null) {
            cbJpl.setChecked(false);
            rbEscLine.setChecked(false);
            rbEscLineSimple.setChecked(false);
            rbSimpleNoLineEsc.setChecked(false);
        } else if (mPrinterType == PrinterType.JPL) {
            cbJpl.setChecked(true);
            rbSimpleNoLineEsc.setChecked(false);
            rbEscLineSimple.setChecked(false);
            rbEscLine.setChecked(false);
        } else if (mPrinterType == PrinterType.ESC_LINE) {
            cbJpl.setChecked(false);
            rbEscLine.setChecked(true);
            rbEscLineSimple.setChecked(false);
            rbSimpleNoLineEsc.setChecked(false);
        } else if (mPrinterType == PrinterType.SIMPLE_ESC_NO_LINE) {
            rbSimpleNoLineEsc.setChecked(true);
            cbJpl.setChecked(false);
            rbEscLineSimple.setChecked(false);
            rbEscLine.setChecked(false);
        } else if (mPrinterType == PrinterType.SIMPLE_ESC_LINE) {
            rbSimpleNoLineEsc.setChecked(false);
            cbJpl.setChecked(false);
            rbEscLineSimple.setChecked(true);
            rbEscLine.setChecked(false);
        }
    }

    /**
     * The row click and the radio click for one template run identical steps. The cache is updated
     * first so other screens in memory see the choice at once. Preference then stores getDesc()
     * under "default_printer_TYPE", so code reading that key must map the description back to a
     * PrinterType.
     */
    @OnClick(R.id.li_jlp_template)
    public void onSelectJPL(View view) {
        mPrinterType = PrinterType.JPL;
        LogisticCache.setDefaultPrinterType(mPrinterType);
        Preference.put("default_printer_TYPE", mPrinterType.getDesc());
        updateView();
    }

    /**
     * Same steps as onSelectJPL, triggered by the radio button instead of the row.
     */
    @OnClick(R.id.cb_jpl)
    public void onCheckJPL(View view) {
        mPrinterType = PrinterType.JPL;
        LogisticCache.setDefaultPrinterType(mPrinterType);
        Preference.put("default_printer_TYPE", mPrinterType.getDesc());
        updateView();
    }

    /**
     * Radio for ESC_LINE; its row counterpart is onSelectESC.
     */
    @OnClick(R.id.rb_esc_line)
    public void onCheckESC(View view) {
        mPrinterType = PrinterType.ESC_LINE;
        LogisticCache.setDefaultPrinterType(mPrinterType);
        Preference.put("default_printer_TYPE", mPrinterType.getDesc());
        updateView();
    }

    @OnClick(R.id.li_esc_line_template)
    public void onSelectESC(View view) {
        mPrinterType = PrinterType.ESC_LINE;
        LogisticCache.setDefaultPrinterType(mPrinterType);
        Preference.put("default_printer_TYPE", mPrinterType.getDesc());
        updateView();
    }

    /**
     * Row for SIMPLE_ESC_NO_LINE; its radio counterpart is onCheckSimpleESC.
     */
    @OnClick(R.id.li_simple_esc_no_line_template)
    public void onSelectSimpleESC(View view) {
        mPrinterType = PrinterType.SIMPLE_ESC_NO_LINE;
        LogisticCache.setDefaultPrinterType(mPrinterType);
        Preference.put("default_printer_TYPE", mPrinterType.getDesc());
        updateView();
    }

    @OnClick(R.id.rb_simple_no_line_esc)
    public void onCheckSimpleESC(View view) {
        mPrinterType = PrinterType.SIMPLE_ESC_NO_LINE;
        LogisticCache.setDefaultPrinterType(mPrinterType);
        Preference.put("default_printer_TYPE", mPrinterType.getDesc());
        updateView();
    }

    /**
     * Radio for SIMPLE_ESC_LINE; its row counterpart is onSelectESCLineQiedao below.
     */
    @OnClick(R.id.rb_esc_line_simple)
    public void onCheckESCLineQiedao(View view) {
        mPrinterType = PrinterType.SIMPLE_ESC_LINE;
        LogisticCache.setDefaultPrinterType(mPrinterType);
        Preference.put("default_printer_TYPE", mPrinterType.getDesc());
        updateView();
    }

    @OnClick(R.id.li_esc_line_simple)
    public void onSelectESCLineQiedao(View view) {
        mPrinterType = PrinterType.SIMPLE_ESC_LINE;
        LogisticCache.setDefaultPrinterType(mPrinterType);
        Preference.put("default_printer_TYPE", mPrinterType.getDesc());
        updateView();
    }

    //预览JLP
    @OnClick(R.id.tv_preview_jpl)
    public void onPreviewJPL(View view) {
        // Preview only; it passes the type under "printer_type" and does not change the stored
        // choice.
        Intent intent = new Intent(this, PreviewTemplateActivity.class);
        intent.putExtra("printer_type", PrinterType.JPL);
        startActivity(intent);
        // overridePendingTransition takes effect only when called right after startActivity; it
        // sets the enter animation of the preview and the exit animation of this screen.
        overridePendingTransition(R.anim.anim_popup_window_appointment_show, R.anim.fake_show);
    }

    //预览ESC
    @OnClick(R.id.tv_preview_esc_line)
    public void onPreviewESCLine(View view) {
        // Same preview flow as above, for ESC_LINE.
        Intent intent = new Intent(this, PreviewTemplateActivity.class);
        intent.putExtra("printer_type", PrinterType.ESC_LINE);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_popup_window_appointment_show, R.anim.fake_show);
    }

    //预览Simple ESC 无表格
    @OnClick(R.id.tv_preview_simple_esc_no_line)
    public void onPreviewSimpleESCNoLine(View view) {
        // Same preview flow, for SIMPLE_ESC_NO_LINE.
        Intent intent = new Intent(this, PreviewTemplateActivity.class);
        intent.putExtra("printer_type", PrinterType.SIMPLE_ESC_NO_LINE);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_popup_window_appointment_show, R.anim.fake_show);
    }

    //预览ESC line byqie dao
    @OnClick(R.id.tv_preview_esc_line_simple)
    public void onPreviewESCLineByQiedao(View view) {
        // Same preview flow, for SIMPLE_ESC_LINE; as with the others, the stored template stays
        // unchanged.
        Intent intent = new Intent(this, PreviewTemplateActivity.class);
        intent.putExtra("printer_type", PrinterType.SIMPLE_ESC_LINE);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_popup_window_appointment_show, R.anim.fake_show);
    }

}
