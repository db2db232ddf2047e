/*
 * Builds one ferry bus to 佛山 in setUp from three sheets that differ in scheduled bus, delivery
 * way, line, pieces, freight and goods money. The tests open that bus's detail and check the
 * head-row totals, the row fields, the three filters, removing a sheet and printing. Print results
 * are read from JQPrinter.printedLines for each printer address, and PrintTestSupport splits them
 * into pages. PrintTestSupport is reset before and after each test so that paired printers and
 * printed pages do not carry over. The filter test walks its steps in order, and each step relies
 * on the choices the previous one left.
 */
package com.talbera.weipeilogistics.truckLoading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jq.printer.JQPrinter;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.print.PrintActivity;
import com.talbera.weipeilogistics.print.PrintTestSupport;
import com.talbera.weipeilogistics.print.labelPrint.PrintLabelEvent;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.truckLoading.detail.TruckLoadingDetailActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A ferry bus's detail (装车记录详情), opened as the records open it: the bus and its
 * sheets, the line / bus / delivery-way filters, taking sheets off, printing them.
 */
@RunWith(RobolectricTestRunner.class)
public class TruckLoadingDetailActivityTest {
    /**
     * Position 0 of this list is the head row, which Loading.rowOf skips over.
     */
    private static final int RV = R.id.rv_waybill;
    /**
     * Addresses of the two test printers; each is paired and made the default receipt or label
     * printer only in the tests that need it.
     */
    private static final String RECEIPT_PRINTER = "00:11:22:33:44:55";
    private static final String LABEL_PRINTER = "66:77:88:99:AA:BB";

    /** On the bus to 佛山: 早班 送货 禅城线 5 pieces; 晚班 自提 南海线 3 pieces; 早班 自提 禅城线 2 pieces. */
    private String early;
    private String late;
    private String fetched;
    /**
     * Read back from the server after setUp loads the three sheets.
     */
    private int bus;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        String token = AppTestSupport.session("admin", "admin123");
        PrintTestSupport.reset();
        // Arguments are pieces, freight, goods money, bus, way and line. The totals come to 5+3+2
        // = 10 pieces, freight 10+20+30 = 60 and goods money 100+0+50 = 150, which the head row
        // shows.
        early = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN, 5, 10, 100, "早班", 0, 21);
        late = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN, 3, 20, 0, "晚班", 1, 22);
        fetched = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN, 2, 30, 50, "早班", 1, 21);
        // All three sheets are loaded together with the remark that the head row shows after 装车备注.
        bus = Loading.load(token, Loading.FOSHAN, "粤A12345", early, late, fetched);
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
        PrintTestSupport.reset();
    }

    /** The head row of the sheet list. */
    private static View head(TruckLoadingDetailActivity detail) {
        return Waybills.row((RecyclerView) detail.findViewById(RV), 0);
    }

    /** Opens a filter, taps the choices at the positions of its grid, and confirms. */
    private static void filter(TruckLoadingDetailActivity detail, int filter, int grid, int confirm, int... positions) {
        // Tapping a position that is already chosen unticks it, and the filter test uses this to
        // clear 禅城线.
        Waybills.click(detail, filter);
        for (int position : positions) {
            Waybills.click(Waybills.row((RecyclerView) detail.findViewById(grid), position), R.id.cb_content);
        }
        Waybills.click(detail, confirm);
    }

    /**
     * Shows the current choice, or the filter's own name when nothing is chosen.
     */
    private static String label(TruckLoadingDetailActivity detail, int filter) {
        return Waybills.text(Waybills.find(detail, filter), R.id.tv_expand_text);
    }

    @Test
    public void detail_showsTheBusItsTotalsAndItsSheets() throws Exception {
        TruckLoadingDetailActivity detail = Loading.openDetail(bus, early, late, fetched);

        assertEquals("装车记录详情", Waybills.text(detail, R.id.tv_title));
        assertEquals("广州揽收站", Waybills.text(detail, R.id.tv_origin));
        assertEquals("佛山分拨中心", Waybills.text(detail, R.id.tv_terminal));
        // The bus was loaded during setUp, so its date is today's in this pattern.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new java.util.Date()),
                Waybills.text(detail, R.id.tv_date));
        // The head totals are waited on because they may fill in after the sheet rows.
        AppTestSupport.waitUntil(() -> "3".equals(Waybills.text(head(detail), R.id.tv_sheet_count)));
        assertEquals("10", Waybills.text(head(detail), R.id.tv_cargo_count));
        assertEquals("¥60", Waybills.text(head(detail), R.id.tv_freight));
        assertEquals("¥150", Waybills.text(head(detail), R.id.tv_goods_fee));
        assertEquals("装车备注：粤A12345", Waybills.text(head(detail), R.id.tv_remark));
        View row = Loading.rowOf(detail, RV, late);
        assertEquals("线路：南海线", Waybills.text(row, R.id.tv_region));
        assertEquals("班次：晚班", Waybills.text(row, R.id.tv_schedule_bus));
        assertEquals("送货方式：自提", Waybills.text(row, R.id.tv_deliver_way));
        assertEquals("运费：￥20", Waybills.text(row, R.id.tv_freight_fee));
    }

    @Test
    public void detailFilters_lineBusAndDeliveryWayNarrowTheSheetsTogether() throws Exception {
        TruckLoadingDetailActivity detail = Loading.openDetail(bus, early, late, fetched);

        // line 禅城线 (the first of 佛山's lines)
        filter(detail, R.id.el_line, R.id.rv_line_list, R.id.tv_confirm_line_list, 0);
        Loading.waitShows(detail, RV, early, fetched);
        assertEquals("禅城线", label(detail, R.id.el_line));
        // Confirming closes the line popup.
        assertFalse(Waybills.shown(detail, R.id.li_line_select_root));

        // and 自提: both filters hold, and the totals follow
        Waybills.click(detail, R.id.el_deliver_way);
        // 自提 together with 禅城线 leaves only fetched, so the head counts its 2 pieces.
        Waybills.click(detail, R.id.tv_fetch);
        Loading.waitShows(detail, RV, fetched);
        assertEquals("自提", label(detail, R.id.el_deliver_way));
        AppTestSupport.waitUntil(() -> "2".equals(Waybills.text(head(detail), R.id.tv_cargo_count)));

        // all lines again, 晚班 (the second bus), then 送货 finds none of them
        filter(detail, R.id.el_line, R.id.rv_line_list, R.id.tv_confirm_line_list, 0);
        assertEquals("线路", label(detail, R.id.el_line));
        Loading.waitShows(detail, RV, late, fetched);
        // Bus grid position 1 is 晚班, which leaves only late.
        filter(detail, R.id.el_schedule_bus, R.id.rv_schedule_bus_list, R.id.tv_confirm_schedule_bus, 1);
        assertEquals("晚班", label(detail, R.id.el_schedule_bus));
        Loading.waitShows(detail, RV, late);
        Waybills.click(detail, R.id.el_deliver_way);
        // 送货 together with 晚班 matches nothing, because late is 自提.
        Waybills.click(detail, R.id.tv_deliver);
        Loading.waitShows(detail, RV);

        // a choice left unconfirmed is dropped; both buses chosen and every way shows all
        Waybills.click(detail, R.id.el_schedule_bus);
        // 早班 is ticked and then cancelled, so the label keeps 晚班 alone.
        Waybills.click(Waybills.row((RecyclerView) detail.findViewById(R.id.rv_schedule_bus_list), 0), R.id.cb_content);
        Waybills.click(detail, R.id.tv_cancel_schedule_bus);
        assertEquals("晚班", label(detail, R.id.el_schedule_bus));
        // Confirming 早班 adds it to 晚班, yet only early shows, because 送货 still holds.
        filter(detail, R.id.el_schedule_bus, R.id.rv_schedule_bus_list, R.id.tv_confirm_schedule_bus, 0);
        assertEquals("晚班等共2条", label(detail, R.id.el_schedule_bus));
        Loading.waitShows(detail, RV, early);
        Waybills.click(detail, R.id.el_deliver_way);
        // The all-ways choice clears that filter, and with both buses chosen all three sheets
        // show.
        Waybills.click(detail, R.id.tv_all_deliver_way);
        assertEquals("送货方式", label(detail, R.id.el_deliver_way));
        Loading.waitShows(detail, RV, early, late, fetched);
    }

    @Test
    public void removeSheets_takesTheTickedSheetsOffTheBus() throws Exception {
        TruckLoadingDetailActivity detail = Loading.openDetail(bus, early, late, fetched);

        // Ticking a row brings up the li_manager bar with the delete button.
        Waybills.click(Loading.rowOf(detail, RV, late), R.id.li_root);
        assertTrue(Waybills.shown(detail, R.id.li_manager));
        Waybills.click(detail, R.id.btn_delete);
        assertEquals("确认删除运单？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();

        // late is off the bus: not loaded, with bus id 0 and the log 取消装车; the bar hides with
        // nothing ticked.
        Loading.waitShows(detail, RV, early, fetched);
        assertEquals(Arrays.asList(early, fetched), Loading.onBus(bus));
        assertFalse(Loading.loaded(late));
        assertEquals(0, Loading.busOf(late));
        assertEquals("取消装车", Waybills.lastLog(late));
        assertFalse(Waybills.shown(detail, R.id.li_manager));
    }

    @Test
    public void print_receiptsOfTheTickedOrAllSheetsAndTheirLabelsWhenTheLabelPrinterIsBack() throws Exception {
        TruckLoadingDetailActivity detail = Loading.openDetail(bus, early, late, fetched);

        // without a printer the screen offers to connect one
        Waybills.click(Loading.rowOf(detail, RV, early), R.id.li_root);
        Waybills.click(detail, R.id.btn_print);
        Waybills.confirm();
        assertEquals("当前没有连接打印机！", Waybills.text(Waybills.popup(), R.id.tv_content));
        Loading.settle(detail, R.id.srl_truck_detail);
        Waybills.confirm();
        assertEquals(PrintActivity.class.getName(), AppTestSupport.nextStarted(detail).getComponent().getClassName());

        // the ticked sheets: one detail page each on the default receipt printer
        PrintTestSupport.pairedPrinter(RECEIPT_PRINTER, "JLP351");
        LogisticCache.setDefaultReceiptPrinterAddress(RECEIPT_PRINTER);
        Waybills.click(Loading.rowOf(detail, RV, early), R.id.li_root);
        Waybills.click(Loading.rowOf(detail, RV, late), R.id.li_root);
        // With early and late ticked, the button and the prompt both count 2 sheets.
        assertEquals("打印(2单)", Waybills.text(detail, R.id.btn_print));
        Waybills.click(detail, R.id.btn_print);
        assertEquals("确定打印吗?", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        assertEquals("2单", Waybills.text(Waybills.popup(), R.id.tv_sheet_count));
        assertEquals("1张", Waybills.text(Waybills.popup(), R.id.tv_print_count));
        Waybills.confirm();
        // Two receipt pages are expected, one for each ticked sheet; the wait also requires late's
        // number, and early's is checked next.
        AppTestSupport.waitUntil(() -> PrintTestSupport.pages(JQPrinter.printedLines(RECEIPT_PRINTER)).size() == 2
                && PrintTestSupport.printed(JQPrinter.printedLines(RECEIPT_PRINTER), late));
        assertTrue(PrintTestSupport.printed(JQPrinter.printedLines(RECEIPT_PRINTER), early));
        Loading.settle(detail, R.id.srl_truck_detail);

        // all the bus's sheets from the head row
        JQPrinter.clearPrinted();
        // Printed lines were cleared, so the batch's 3 pages are counted alone; the list is first
        // waited back to all three sheets.
        Loading.waitShows(detail, RV, early, late, fetched);
        Waybills.click(head(detail), R.id.btn_print_batch);
        assertEquals("确定全部打印", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        assertEquals("3单", Waybills.text(Waybills.popup(), R.id.tv_sheet_count));
        Waybills.confirm();
        AppTestSupport.waitUntil(() -> PrintTestSupport.pages(JQPrinter.printedLines(RECEIPT_PRINTER)).size() == 3
                && PrintTestSupport.printed(JQPrinter.printedLines(RECEIPT_PRINTER), fetched));

        // the label printer comes back: the last batch's labels, one a piece
        PrintTestSupport.pairedPrinter(LABEL_PRINTER, "JLP352");
        LogisticCache.setDefaultLabelPrinterAddress(LABEL_PRINTER);
        // Posting the event makes the screen print labels for the last batch, one per piece: 5+3+2
        // = 10 pages, with early first and fetched's 2/2 last.
        EventBus.getDefault().post(new PrintLabelEvent());
        AppTestSupport.waitUntil(() -> PrintTestSupport.pages(JQPrinter.printedLines(LABEL_PRINTER)).size() == 10
                && JQPrinter.printedLines(LABEL_PRINTER).toString().contains("件数：2/2"));
        List<List<String>> labels = PrintTestSupport.pages(JQPrinter.printedLines(LABEL_PRINTER));
        // Each assertion's message is the page's text, so a failure shows what was printed.
        assertTrue(labels.get(0).toString(), PrintTestSupport.printed(labels.get(0), early));
        assertTrue(labels.get(9).toString(), PrintTestSupport.printed(labels.get(9), fetched));
    }

    @Test
    public void print_withALabelPrinterPaired_alsoSendsTheTickedSheetsLabels() throws Exception {
        // Both printers are defaults before the screen opens, so a single confirm prints receipts
        // and labels together with no event posted.
        PrintTestSupport.pairedPrinter(RECEIPT_PRINTER, "JLP351");
        LogisticCache.setDefaultReceiptPrinterAddress(RECEIPT_PRINTER);
        PrintTestSupport.pairedPrinter(LABEL_PRINTER, "JLP352");
        LogisticCache.setDefaultLabelPrinterAddress(LABEL_PRINTER);
        TruckLoadingDetailActivity detail = Loading.openDetail(bus, early, late, fetched);
        Waybills.click(Loading.rowOf(detail, RV, early), R.id.li_root);
        Waybills.click(Loading.rowOf(detail, RV, late), R.id.li_root);
        Waybills.click(detail, R.id.btn_print);
        Waybills.confirm();
        // one label a piece: 5 of the early sheet, 3 of the late one
        AppTestSupport.waitUntil(() -> PrintTestSupport.pages(JQPrinter.printedLines(RECEIPT_PRINTER)).size() == 2
                && PrintTestSupport.pages(JQPrinter.printedLines(LABEL_PRINTER)).size() == 8
                && JQPrinter.printedLines(LABEL_PRINTER).toString().contains("件数：3/3"));
        // The labels follow tick order: page 0 is early and page 7, the last of 8, is late.
        List<List<String>> labels = PrintTestSupport.pages(JQPrinter.printedLines(LABEL_PRINTER));
        assertTrue(labels.get(0).toString(), PrintTestSupport.printed(labels.get(0), early));
        assertTrue(labels.get(7).toString(), PrintTestSupport.printed(labels.get(7), late));
    }
}
