/*
 * Full-screen preview of a print template, chosen by the PrinterType passed in the intent under
 * EXTRA_PRINTER_TYPE. Tapping anywhere on the root layout closes it, and the close plays a custom
 * exit animation.
 */
package com.talbera.weipeilogistics.print;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.print.setting.PrinterType;

public class PreviewTemplateActivity extends Activity {

    /**
     * Intent extra key; the caller must put a Serializable PrinterType under it.
     */
    public static final String EXTRA_PRINTER_TYPE = "printer_type";

    @BindView(R.id.li_root)
    LinearLayout liRoot;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    private PrinterType mPrinterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only reads the intent, so it can run before the layout exists. initView must
        // follow ButterKnife.bind because it writes to ivPreview.
        initData();
        setContentView(R.layout.activity_preview_template);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Four printer types map to template drawables. A null type or any other value leaves the
        // ImageView with whatever the layout gave it.
        if (mPrinterType == PrinterType.JPL) {
            ivPreview.setImageResource(R.drawable.jpl);
        } else if (mPrinterType == PrinterType.SIMPLE_ESC_NO_LINE) {
            ivPreview.setImageResource(R.drawable.esc);
        }else if (mPrinterType == PrinterType.ESC_LINE) {
            ivPreview.setImageResource(R.drawable.template7);
        }else if(mPrinterType == PrinterType.SIMPLE_ESC_LINE){
            ivPreview.setImageResource(R.drawable.esc_simple_time_template);
        }
    }

    private void initData() {
        // This is null when the extra is missing or the intent was built without it.
        mPrinterType = (PrinterType) getIntent().getSerializableExtra(EXTRA_PRINTER_TYPE);
    }

    @OnClick(R.id.li_root)
    public void onQuit(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Calling the transition right after super.finish replaces the default exit animation.
        // Every close path gets it because onQuit goes through finish.
        overridePendingTransition(R.anim.fake_show, R.anim.anim_popup_window_appointment_hide);
    }

}
