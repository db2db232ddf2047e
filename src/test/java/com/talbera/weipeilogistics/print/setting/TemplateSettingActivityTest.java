/*
 * Drives the receipt-template choice end to end under Robolectric. It opens the print settings,
 * follows the template row into the chooser, picks the JPL template and previews the ESC line
 * template. It then returns to the settings and checks the choice survives an application restart.
 * Each test starts from PrintTestSupport.reset and ends with PrintTestSupport.closeAll.
 */
package com.talbera.weipeilogistics.print.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.LogisticsApplication;
import com.talbera.weipeilogistics.print.PreviewTemplateActivity;
import com.talbera.weipeilogistics.print.PrintTestSupport;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing and previewing the receipt template. */
@RunWith(RobolectricTestRunner.class)
public class TemplateSettingActivityTest {

    @Before
    public void setUp() {
        PrintTestSupport.reset();
    }

    @After
    public void tearDown() {
        PrintTestSupport.closeAll();
    }

    @Test
    public void chooseTemplate_isSavedPreviewedAndReadBackAtNextStart() throws Exception {
        ReceiptPrintSettingActivity settings = PrintTestSupport.open(ReceiptPrintSettingActivity.class);
        // the app starts with 模板2
        assertEquals("模板2", PrintTestSupport.text(settings, R.id.tv_template_name));
        PrintTestSupport.click(settings.findViewById(R.id.li_template_setting));
        // The chooser is built from the intent the settings screen actually started, so the test
        // follows the app's own navigation rather than opening it directly.
        TemplateSettingActivity templates = PrintTestSupport.open(AppTestSupport.nextStarted(settings));
        // With nothing chosen yet, the simple no-line ESC template is the checked one, while the
        // settings label shows 模板2.
        assertTrue(PrintTestSupport.checked(templates, R.id.rb_simple_no_line_esc));

        // Picking the JPL row checks its box and clears all three ESC radio buttons, so the four
        // choices behave as one group.
        PrintTestSupport.click(templates.findViewById(R.id.li_jlp_template));
        assertTrue(PrintTestSupport.checked(templates, R.id.cb_jpl));
        assertFalse(PrintTestSupport.checked(templates, R.id.rb_simple_no_line_esc));
        assertFalse(PrintTestSupport.checked(templates, R.id.rb_esc_line));
        assertFalse(PrintTestSupport.checked(templates, R.id.rb_esc_line_simple));
        // The choice is saved at once, stored as JQ under default_printer_TYPE, before any preview
        // or return to the settings.
        assertEquals("JQ", Preference.get("default_printer_TYPE"));

        PrintTestSupport.click(templates.findViewById(R.id.tv_preview_esc_line));
        Intent next = AppTestSupport.nextStarted(templates);
        // The preview intent carries the previewed type, ESC_LINE here, not the chosen one, which
        // stays JPL.
        assertEquals(PrinterType.ESC_LINE, next.getSerializableExtra(PreviewTemplateActivity.EXTRA_PRINTER_TYPE));
        PreviewTemplateActivity preview = PrintTestSupport.open(next);
        ImageView image = preview.findViewById(R.id.iv_preview);
        // ESC_LINE is previewed with the template7 drawable.
        assertEquals(R.drawable.template7, shadowOf(image.getDrawable()).getCreatedFromResId());
        // A tap anywhere on the preview's root finishes it.
        PrintTestSupport.click(preview.findViewById(R.id.li_root));
        assertTrue(preview.isFinishing());
        // previewing does not change the choice
        assertTrue(PrintTestSupport.checked(templates, R.id.cb_jpl));

        // back on the settings, and at the app's next start
        PrintTestSupport.resume(settings);
        // Once resumed, the settings screen reads the new choice back and labels it 模板1.
        assertEquals("模板1", PrintTestSupport.text(settings, R.id.tv_template_name));
        // Clearing the cached type first means the assertion after onCreate proves the type is
        // restored from the saved preference, not left over in the cache.
        LogisticCache.setDefaultPrinterType(null);
        ((LogisticsApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(PrinterType.JPL, LogisticCache.getDefaultPrinterType());
    }
}
