/*
 * Tests the older PrintSettingActivity, which keeps a DefaultPrintSetting for the create and
 * detail sheets plus a list of corners for each sheet. Saved settings are put in through
 * LogisticCache and Preference before the screen opens. Each tap is then checked both on screen
 * and in what the screen writes back: the setting as JSON under default_print_setting and the
 * corner lists under create_print_info and detail_print_info. Several cases check that changing
 * one sheet's option leaves the other sheet's as it was.
 */
package com.talbera.weipeilogistics.print.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.print.PrintTestSupport;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old print settings screen: corners (角标), agreement and fee options of the two sheets. */
@RunWith(RobolectricTestRunner.class)
public class PrintSettingActivityTest {

    @Before
    public void setUp() {
        // Clears cached settings and preferences so each test starts from the app's defaults.
        PrintTestSupport.reset();
    }

    @After
    public void tearDown() {
        PrintTestSupport.closeAll();
    }

    /**
     * The corner list is read back with a TypeToken because Gson needs the full generic List type,
     * which a Class cannot carry.
     */
    private static List<PrintCornersInfo> savedCorners() {
        return new Gson().fromJson(Preference.get("create_print_info"),
                new TypeToken<List<PrintCornersInfo>>() { }.getType());
    }

    @Test
    public void oldPrintSettings_openWithSavedSettingAndCornersAndSaveChanges() throws Exception {
        // what an earlier visit saved, as the app's start finds it
        LogisticCache.setDefaultPrintSetting(new Gson().fromJson("{\"createSheetAgreementType\":\"OPEN_FIRST\","
                + "\"detailSheetAgreementType\":\"CLOSE\","
                + "\"createSheetFeeType\":{\"deliverPrintFeeType\":\"NO_PRINT\",\"printFeeType\":\"UNREATCH\"},"
                + "\"detailSheetFeeType\":{\"deliverPrintFeeType\":\"PRINT\"}}", DefaultPrintSetting.class));
        // Turns corners on for the create sheet and stores two of them, so the screen opens with
        // two rows and a count of 2.
        Preference.putBoolean("is_create_print_corner", true);
        Preference.put("create_print_info", "[{\"title\":\"设置第1联角标：\",\"corner\":\"发货联\"},"
                + "{\"title\":\"设置第2联角标：\",\"corner\":\"收货联\"}]");
        PrintSettingActivity screen = PrintTestSupport.open(PrintSettingActivity.class);

        assertEquals("2", PrintTestSupport.text(screen, R.id.tv_create_print_count));
        RecyclerView corners = screen.findViewById(R.id.rv_create_corner);
        assertEquals(View.VISIBLE, corners.getVisibility());
        assertEquals(2, corners.getAdapter().getItemCount());
        assertEquals("设置第1联角标：", PrintTestSupport.text(PrintTestSupport.row(corners, 0), R.id.tv_corner_title));
        assertEquals("发货联", PrintTestSupport.text(PrintTestSupport.row(corners, 0), R.id.et_corner));
        assertEquals("收货联", PrintTestSupport.text(PrintTestSupport.row(corners, 1), R.id.et_corner));
        // agreement: on the first create sheet only; none on the detail sheet
        assertTrue(PrintTestSupport.checked(screen, R.id.cb_create_print_agreement));
        // OPEN_FIRST shows as the agreement box ticked with its first-sheet-only option; CLOSE
        // leaves the detail box unticked and its option row hidden.
        assertTrue(PrintTestSupport.checked(screen, R.id.cb_create_first_agreement));
        assertFalse(PrintTestSupport.checked(screen, R.id.cb_detail_print_agreement));
        assertEquals(View.GONE, screen.findViewById(R.id.li_detail_deliver_agreement).getVisibility());
        // fees: the create sheet leaves out the unreach fee; the detail sheet prints them
        assertTrue(PrintTestSupport.checked(screen, R.id.cb_no_deliver_fee));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.li_create_print_fee_type).getVisibility());
        // The create sheet's NO_PRINT with UNREATCH shows its box ticked, its fee-type row visible
        // and the unreach radio selected; the detail sheet's PRINT keeps its fee-type row hidden.
        assertTrue(PrintTestSupport.checked(screen, R.id.cb_create_unreach_fee));
        assertFalse(PrintTestSupport.checked(screen, R.id.cb_create_reach_fee));
        assertFalse(PrintTestSupport.checked(screen, R.id.cb_detail_no_deliver_fee));
        assertEquals(View.GONE, screen.findViewById(R.id.li_detail_print_fee_type).getVisibility());

        // Selecting the reach radio deselects unreach, and plus adds a third page; both changes
        // are saved with no separate save step.
        PrintTestSupport.click(screen.findViewById(R.id.cb_create_reach_fee));
        PrintTestSupport.click(screen.findViewById(R.id.iv_create_plus));

        assertTrue(PrintTestSupport.checked(screen, R.id.cb_create_reach_fee));
        assertFalse(PrintTestSupport.checked(screen, R.id.cb_create_unreach_fee));
        DefaultPrintSetting saved = new Gson().fromJson(Preference.get("default_print_setting"), DefaultPrintSetting.class);
        // Only the fee type changed; the deliver fee choice, the agreement and the detail sheet's
        // setting read back as loaded.
        assertEquals(PrintFeeType.REATCH, saved.getCreateSheetFeeType().getPrintFeeType());
        assertEquals(DeliverPrintFeeType.NO_PRINT, saved.getCreateSheetFeeType().getDeliverPrintFeeType());
        assertEquals(DeliverAgreementSettingType.OPEN_FIRST, saved.getCreateSheetAgreementType());
        assertEquals(DeliverPrintFeeType.PRINT, saved.getDetailSheetFeeType().getDeliverPrintFeeType());
        assertEquals("3", PrintTestSupport.text(screen, R.id.tv_create_print_count));
        List<PrintCornersInfo> savedCorners = savedCorners();
        // The new third corner gets the next numbered title, and the first two keep their text.
        assertEquals(3, savedCorners.size());
        assertEquals("发货联", savedCorners.get(0).getCorner());
        assertEquals("收货联", savedCorners.get(1).getCorner());
        assertEquals("设置第3联角标：", savedCorners.get(2).getTitle());
    }

    @Test
    public void oldPrintSettings_createAndDetailFeeOptionsAreSeparate() throws Exception {
        // the setting the app starts with: both sheets print every fee
        PrintSettingActivity screen = PrintTestSupport.open(PrintSettingActivity.class);
        assertFalse(PrintTestSupport.checked(screen, R.id.cb_no_deliver_fee));
        assertFalse(PrintTestSupport.checked(screen, R.id.cb_detail_no_deliver_fee));

        PrintTestSupport.click(screen.findViewById(R.id.cb_no_deliver_fee));

        assertTrue(PrintTestSupport.checked(screen, R.id.cb_no_deliver_fee));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.li_create_print_fee_type).getVisibility());
        assertFalse(PrintTestSupport.checked(screen, R.id.cb_detail_no_deliver_fee));
        assertEquals(View.GONE, screen.findViewById(R.id.li_detail_print_fee_type).getVisibility());
        DefaultPrintSetting saved = new Gson().fromJson(Preference.get("default_print_setting"), DefaultPrintSetting.class);
        // Ticking the box from the default saves FIRST_NO_PRINT for the create sheet, while the
        // detail sheet keeps PRINT.
        assertEquals(DeliverPrintFeeType.FIRST_NO_PRINT, saved.getCreateSheetFeeType().getDeliverPrintFeeType());
        assertEquals(DeliverPrintFeeType.PRINT, saved.getDetailSheetFeeType().getDeliverPrintFeeType());
    }

    @Test
    public void oldPrintSettings_eachBothFeeRadioSetsItsOwnSheet() throws Exception {
        PrintSettingActivity screen = PrintTestSupport.open(PrintSettingActivity.class);
        // Both sheets are first set to the unreach radio, so each later both-fee tap makes a
        // visible change.
        PrintTestSupport.click(screen.findViewById(R.id.cb_create_unreach_fee));
        PrintTestSupport.click(screen.findViewById(R.id.cb_detail_unreach_fee));

        PrintTestSupport.click(screen.findViewById(R.id.cb_create_both_fee));
        DefaultPrintSetting saved = new Gson().fromJson(Preference.get("default_print_setting"), DefaultPrintSetting.class);
        // The create sheet's both-fee radio changes only the create sheet; the detail sheet stays
        // UNREATCH until its own radio is tapped.
        assertEquals(PrintFeeType.REATCH_UNREATCH, saved.getCreateSheetFeeType().getPrintFeeType());
        assertEquals(PrintFeeType.UNREATCH, saved.getDetailSheetFeeType().getPrintFeeType());

        PrintTestSupport.click(screen.findViewById(R.id.cb_detail_both_fee));
        saved = new Gson().fromJson(Preference.get("default_print_setting"), DefaultPrintSetting.class);
        assertEquals(PrintFeeType.REATCH_UNREATCH, saved.getDetailSheetFeeType().getPrintFeeType());
        assertTrue(PrintTestSupport.checked(screen, R.id.cb_detail_both_fee));
    }

    @Test
    public void oldPrintSettings_detailCornerRowsFollowTheCountDownToOne() throws Exception {
        // corners on the detail sheet only
        Preference.putBoolean("is_create_print_corner", false);
        // Only the detail corners are turned on, so only the detail list is visible.
        Preference.putBoolean("is_detail_print_corner", true);
        PrintSettingActivity screen = PrintTestSupport.open(PrintSettingActivity.class);
        RecyclerView corners = screen.findViewById(R.id.rv_detail_corner);
        assertEquals(View.VISIBLE, corners.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rv_create_corner).getVisibility());

        PrintTestSupport.click(screen.findViewById(R.id.iv_detail_plus));
        PrintTestSupport.click(screen.findViewById(R.id.iv_detail_plus));
        // After two plus taps there are two rows, each titled with its position.
        assertEquals(2, corners.getAdapter().getItemCount());
        assertEquals("设置第2联角标：", PrintTestSupport.text(PrintTestSupport.row(corners, 1), R.id.tv_corner_title));
        for (int i = 0; i < 3; i++) {
            // Three minus taps from two pages would go below one; the count, the rows and the
            // saved list all stop at one.
            PrintTestSupport.click(screen.findViewById(R.id.iv_detail_minus));
        }

        assertEquals("1", PrintTestSupport.text(screen, R.id.tv_detail_print_count));
        assertEquals(1, corners.getAdapter().getItemCount());
        // Reads the detail key inline, since savedCorners only reads the create sheet's corners.
        List<PrintCornersInfo> saved = new Gson().fromJson(Preference.get("detail_print_info"),
                new TypeToken<List<PrintCornersInfo>>() { }.getType());
        assertEquals(1, saved.size());
        assertEquals("设置第1联角标：", saved.get(0).getTitle());
    }
}
