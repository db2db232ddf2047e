package com.talbera.weipeilogistics.print.recepitPrint;

import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.jpl.Barcode;
import com.jq.printer.jpl.JPL;
import com.jq.printer.jpl.Page;
import com.jq.printer.jpl.Text;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;
import com.talbera.weipeilogistics.utils.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds and prints one receipt page for a delivery sheet through the printer's JPL page mode.
 */
public class ReceiptPrintPresenter implements IPrintContract.IReceiptPrintPresenter {

    /**
     * Static, so every presenter instance drives the same printer object.
     */
    private static final JQPrinter mReceiptPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
    private CompanyInfo mCompany;


    /**
     * Returns true only when every draw step succeeded and the page was sent. The first failing
     * step calls sendFailMessage and returns false, and nothing after it runs, including the
     * print.
     */
    @Override
    public boolean startPrintByJPL(TrackBillData deliverySheet, String companyName, PrintReceiptPageSetting
            printReceiptPageSetting, int totalPageCount) {

        Logger.e("startPrintByJPL() -- start");
        boolean isSuccess = false;
        // The result is only logged; layout continues whether or not page mode was entered.
        boolean isIntoJpl = mReceiptPrinter.jpl.intoGPL(1000);
        Logger.e("startPrintByJPL() -- isIntoJpl is " + isIntoJpl);

        JPL jpl = mReceiptPrinter.jpl;
        int y = 0;

        // 字体大小
        int title1FontSize = 26;
        int title2FontSize = 30;
        int title3FontSize = 20;

        int xStart = 10;
        // 间距
        int paddingHeight = 48;

        int subTitle1FontSize = 26;
        int subTitle2FontSize = 35;
        int subTitle3FontSize = 33;

        int xEnd = 575;
        int xMiddle = xEnd / 2;

        String remark = getDeliverAgreementOfCompany();

        int lengthOfRemark = 0;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(remark)) {
            lengthOfRemark = remark.length();
        }
        int lengthPerLine = 23;
        // Rows are estimated at 23 characters each and always at least one, so an empty remark
        // still reserves a row. For example, 50 characters give ceil(50/23) = 3 rows, or 3 × 29 =
        // 87 dots.
        int remarkRegionLine = (int) Math.ceil(((double) lengthOfRemark) / lengthPerLine);
        if (remarkRegionLine == 0) {
            remarkRegionLine = 1;
        }
        // 每行的高度系数
        int heightPerLine = 29;
        // 托运协议的总高度
        int remarkHeight = remarkRegionLine * heightPerLine;

        int lengOfComments = 0;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(deliverySheet.getComments())) {
            lengOfComments = deliverySheet.getComments().length();
        }
        // Same row rule as the remark: 30 characters give 2 rows, or 58 dots of comment height.
        int commentLine = (int) Math.ceil(((double) lengOfComments) / lengthPerLine);
        if (commentLine == 0) {
            commentLine = 1;
        }
        int commentHeight = commentLine * heightPerLine;

        // 是否需要打印
        boolean isNeedPrintAgreement = true;
        boolean isNeedPrintUnreachFee = true;
        boolean isNeedPrintReachFee = true;

        Logger.e("startPrintByJPL() -- titleIndex is " + printReceiptPageSetting.getCurrentPage());

        if (printReceiptPageSetting != null) {
            isNeedPrintAgreement = printReceiptPageSetting.isPrintDeliverAgreement();
            if (!isNeedPrintAgreement) {
                // A hidden agreement reserves no height, so the page below gets shorter by that
                // amount.
                remarkHeight = 0;
            }

            isNeedPrintUnreachFee = printReceiptPageSetting.isPrintUnreachDeliverFee();

            isNeedPrintReachFee = printReceiptPageSetting.isPrintReachDeliverFee();
        }

        Logger.e("startPrintByJPL() -- isNeedPrintAgreement is " + isNeedPrintAgreement);

        // 预计的标签长度
        int totalLength = remarkHeight + 1120 + title2FontSize + title2FontSize + commentHeight;

        Logger.e("startPrintByJPL() -- totalLength is " + totalLength);

        // Page is 576 dots wide, and its height grows only with the agreement block. With the
        // agreement hidden it is 0 + 1178 + 30 = 1208; with 3 agreement rows it is 87 + 1178 + 30
        // = 1295.
        if (!jpl.page.start(0, 0, 576, remarkHeight + 1178 + title2FontSize, Page.PAGE_ROTATE.x0)) { // 启动本页任务
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // The top border uses width 3; the other lines use the library default.
        if (!jpl.graphic.line(0, y, xEnd, y, 3)) { // 第一条线
            sendFailMessage("打印失败");
            return isSuccess;
        }
        String title = companyName;

        if (org.apache.commons.lang3.StringUtils.isEmpty(title)) {
            title = "示例物流托运单";
        }
        // The company name is centered across the full width; when it is empty the fixed title is
        // used.
        if (!jpl.text.drawOut(Printer_define.ALIGN.CENTER, xStart, xEnd, 20, title, subTitle2FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                JPL.ROTATE.x0)) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        if (!jpl.graphic.line(0, 68, 575, 68)) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // 始发地和目的始发地
        TrackBillData.StationData regionData = deliverySheet.getFromStation();
        if (regionData != null) {
            StationInfo fromStation = regionData.getStation();
            if (fromStation != null) {
                title = fromStation.getName();
                if (title == null) {
                    title = "";
                }
                if (!jpl.text.drawOut(60, 88, title, subTitle3FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                        JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    return isSuccess;
                }
            }
        }

        if (!jpl.text.drawOut(Printer_define.ALIGN.CENTER, xStart, xEnd, 88, "发往", subTitle1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        int offset = 100;
        // The destination starts at 287 + 100 = 387, right of the centered "发往".
        int xToStation = xMiddle + offset;
        regionData = deliverySheet.getToStation();
        if (regionData != null) {
            StationInfo toStation = regionData.getStation();
            if (toStation != null) {
                title = toStation.getName();
                if (title == null) {
                    title = "";
                }
                if (!jpl.text.drawOut(xToStation, 88, title, subTitle3FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                        JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    return isSuccess;
                }
            }
        }

        // Row boundaries here and below step by paddingHeight: 136, then 184, then 232 for the
        // address row.
        y = 136;

        if (!jpl.graphic.line(0, y, xEnd, y)) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        y += paddingHeight;

        if (!jpl.graphic.line(0, y, xEnd, y)) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // //////////////////收件人和发件人信息
        y += paddingHeight;
        // 第二阶段矩形
        drawBody:
        {
            // topOrY starts at 232. Every computed row below is offset from it, while the barcode
            // area further down uses fixed y values.
            int topOrY = y;

            // 146 = 136 + 10, the first text row. The phone row at 194 sits 48 lower, matching the
            // lines at 184 and 232.
            int titleY = 146;

            if (!jpl.text.drawOut(xStart, titleY, "收件人", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            title = deliverySheet.getReceiver();
            if (title == null) {
                title = "";
            }
            title = title.trim();
            if (!jpl.text.drawOut(130, titleY, title, subTitle2FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                    JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart + 10, 194, "电话", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                    JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            title = deliverySheet.getReceiverPhone();
            if (title == null) {
                title = "";
            }
            title = title.trim();
            if (!jpl.text.drawOut(130, 194, title, subTitle2FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                    JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            // Top edge of the address row, drawn only after the receiver rows above it.
            if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart, topOrY + 10, "收货地址", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            String receiverAddress = deliverySheet.getReceiverAddress();

            if (receiverAddress == null) {
                receiverAddress = "";
            }
            receiverAddress = receiverAddress.trim();
            // The value starts at x 160 to clear the four-character label.
            if (!jpl.text.drawOut(160, topOrY + 10, receiverAddress, title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // Sender row 280–328 and time row 328–376. Their three horizontal lines are drawn
            // before the text.
            topOrY += paddingHeight;
            if (!jpl.graphic.line(0, topOrY + paddingHeight, xEnd, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.graphic.line(0, topOrY + paddingHeight * 2, xEnd, topOrY + paddingHeight * 2)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xStart, topOrY + 10, "托运人", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            title = deliverySheet.getSender();
            if (title == null) {
                title = "";
            }
            title = title.trim();
            // Names longer than 14 characters keep 13 characters plus "…", so the printed name is
            // 14 characters long.
            if (title.length() > 14) {
                title = title.substring(0, 13);
                title += "…";
            }
            if (!jpl.text.drawOut(110, topOrY + 10, title, title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            title = deliverySheet.getSenderPhone();
            if (title == null) {
                title = "";
            }
            title = title.trim();
            if (!jpl.text.drawOut(429, topOrY + 10, title, title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart, topOrY + 10 + paddingHeight, "托运时间", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(130, topOrY + 10 + paddingHeight, deliverySheet.getCreateAt(), title1FontSize, false, false,
                    false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // From 376 on, the rows are split at xMiddle (287). Labels sit at 10 and 297, and
            // values at 143 (xMiddle/2) and 431 (862/2).
            topOrY += paddingHeight * 2;

            if (!jpl.graphic.line(0, topOrY + paddingHeight, xEnd, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.graphic.line(xMiddle, topOrY, xMiddle, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            int quantity = deliverySheet.getQuantity();
            String value = Integer.toString(quantity);
            if (!jpl.text.drawOut(xStart, topOrY + 10, "数量", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, value + "件", title2FontSize, true, false,
                    false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xStart + 287, topOrY + 10, "品名", title1FontSize, false, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            value = deliverySheet.getGoods();
            // The check uses isEmpty, so a null goods name becomes "".
            if (org.apache.commons.lang3.StringUtils.isEmpty(deliverySheet.getGoods())) {
                value = "";
            }
            // Names of 7 or more characters keep their first 7 and gain "..."; a 7-character name
            // is kept whole and still gets the suffix.
            if (value.length() > 6) {
                value = value.substring(0, 7);
                value += "...";
            }
            if (!jpl.text.drawOut(862 / 2, topOrY + 10, value, title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            topOrY += paddingHeight;

            if (!jpl.graphic.line(0, topOrY + paddingHeight, xEnd, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xStart, topOrY + 10, "包装", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            value = deliverySheet.getPackaging();
            if (org.apache.commons.lang3.StringUtils.isEmpty(value)) {
                value = "";
            }
            if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, value, title1FontSize, false, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            topOrY += paddingHeight;
            if (!jpl.graphic.line(0, topOrY + paddingHeight, xEnd, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart, topOrY + 10, "付费方式", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            double reachFreight = deliverySheet.getReachReceivableFreight();
            double unreachFeight = deliverySheet.getUnreachReceivableFreght();
            double backfreight = deliverySheet.getBackFreight();
            // Lists only the positive amounts, in the order 现付, 到付, 补缴, joined by "+". Unpaid 10
            // plus back freight 5 gives "现付+补缴". If all three are zero or less, the result is
            // empty.
            StringBuilder feeWayStringBuilder = new StringBuilder();
            boolean isFirst = true;
            if (unreachFeight > 0) {
                feeWayStringBuilder.append("现付");
                isFirst = false;
            }
            if (reachFreight > 0) {
                if (!isFirst) {
                    feeWayStringBuilder.append("+");
                }
                feeWayStringBuilder.append("到付");
                isFirst = false;
            }
            if (backfreight > 0) {
                if (!isFirst) {
                    feeWayStringBuilder.append("+");
                }
                feeWayStringBuilder.append("补缴");
            }

            if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, feeWayStringBuilder.toString(), title1FontSize,
                    false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.graphic.line(xMiddle, topOrY, xMiddle, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xStart + 287, topOrY + 10, "交货方式", title1FontSize, false, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            String deliveryWay = "";
            int deliveryWayInt = deliverySheet.getDeliveryWay();
            // Values other than 0 and 1 print nothing.
            if (deliveryWayInt == 0) {
                deliveryWay = "送货";
            } else if (deliveryWayInt == 1) {
                deliveryWay = "自提";
            }
            if (!jpl.text.drawOut(862 / 2, topOrY + 10, deliveryWay, title1FontSize, false, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            topOrY += paddingHeight;
            // Left half only, at 520 and 568, so the right half stays one merged cell for the
            // grand total.
            if (!jpl.graphic.line(0, topOrY, xMiddle, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart, topOrY + 10, "运费", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            // Back freight always counts. Arrival and unpaid freight count only when their setting
            // is on, although the payment-way text above lists them regardless. For example,
            // arrival 20, unpaid 10 and back 0, with arrival hidden, gives 10.
            StringBuilder freightStr = new StringBuilder();
            double totalFreight = 0;
            totalFreight += backfreight;
            if (isNeedPrintReachFee) {
                totalFreight += reachFreight;
            }
            if (isNeedPrintUnreachFee) {
                totalFreight += unreachFeight;
            }
            // A zero total prints "---" instead of a price.
            if (totalFreight == 0) {
                freightStr.append("---");
            } else {
                freightStr.append(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFreight));
            }


            if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, freightStr.toString(), title2FontSize, true, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            topOrY += paddingHeight;
            if (!jpl.graphic.line(0, topOrY, xMiddle, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            double collectPrice = deliverySheet.getGoodsExpense();
            if (!jpl.text.drawOut(xStart, topOrY + 10, "托运代收", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(collectPrice), title2FontSize, true, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }


            topOrY += paddingHeight;
            if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            // The middle divider runs from 616 − 144 = 472 to 616, spanning the payment, freight
            // and collection rows.
            if (!jpl.graphic.line(xMiddle, topOrY - paddingHeight * 3, xMiddle, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // 1136/2 = 568. The labels sit at 548 and 578, and the amount at 568, inside the
            // merged right-half cell.
            if (!jpl.text.drawOut(xMiddle + 10, 1136 / 2 - 20, "费用", title2FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xMiddle + 10, 1136 / 2 + 10, "合计", title2FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }


            // The grand total excludes the same hidden fees that the freight total excludes.
            if (!jpl.text.drawOut(862 / 2, 1136 / 2, com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFreight + collectPrice), subTitle3FontSize, true, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            String branchName = deliverySheet.getAbbreDesc();
            if (branchName == null) {
                branchName = "";
            }
            StringBuilder regionNameBuilder = new StringBuilder();
            regionNameBuilder.append(branchName);
            if (StringUtils.isNotEmpty(deliverySheet.getRegionName())) {
                regionNameBuilder.append("(");
                regionNameBuilder.append(deliverySheet.getRegionName());
                regionNameBuilder.append(")");
            }
            // From here down the positions are fixed, at 631, 674, 776 and 820. The computed rows
            // must end at or above 616 to stay clear of them; with paddingHeight at 48 they end
            // exactly there.
            if (!jpl.text.drawOut(Printer_define.ALIGN.CENTER, xStart, xEnd, 631, regionNameBuilder.toString(), subTitle3FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                    JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // The barcode encodes the raw sheet number, without the "(预约)" suffix added to the
            // text below.
            if (!jpl.barcode.code128(Printer_define.ALIGN.CENTER, 0, xEnd, 674, 80, Barcode.BAR_UNIT.x2,
                    Barcode.BAR_ROTATE.ANGLE_0, deliverySheet.getSheetNo())) {// 打印一维条形码
                sendFailMessage("打印失败");
                break drawBody;
            }
            int xTrackStart = 177;

            value = deliverySheet.getSheetNo();
            int appointmentId = deliverySheet.getAppointmentSheetId();
            if (value == null) {
                value = "";
            }

            // Any positive appointment id marks the sheet as booked in the printed number.
            if (appointmentId > 0) {
                value = value + "(预约)";
            }

            if (!jpl.text.drawOut(xTrackStart, 776, value, title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            topOrY = 820;

            if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xStart, topOrY + 10, "班次", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(130, topOrY + 10, deliverySheet.getScheduledBus(), title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart + 287, topOrY + 10, "回单要求", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            value = "否";
            if (deliverySheet.isReceipt()) {
                value = "是";
            }
            if (!jpl.text.drawOut(862 / 2, topOrY + 10, value, title1FontSize, false, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }


            topOrY += paddingHeight;
            if (!jpl.graphic.line(xMiddle, topOrY - paddingHeight, xMiddle, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            drawFooter:
            {
                if (!jpl.text.drawOut(xStart, topOrY + 10, "备注", title1FontSize, false, false, false, false,
                        Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                String phone = "";
                if (mCompany != null) {
                    phone = mCompany.getHotline();
                }
                // Comments wrap inside a text area starting at x 110, level with the "备注" label.
                if (!jpl.textarea.drawOut(110, topOrY + 10, deliverySheet.getComments())) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }

                phone = "";
                if (mCompany != null) {
                    phone = mCompany.getComplaintPhone();
                }
                // The comment block is one padding row plus its estimated height. From topOrY 868
                // with 2 comment rows, the line falls at 868 + 58 + 48 = 974.
                y = topOrY + commentHeight + paddingHeight;
                if (!jpl.graphic.line(0, y, xEnd, y)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }

                if (mCompany != null) {
                    phone = mCompany.getAddress();
                }

                // 备注区下沿，不打印托运协议时底部框从这里开始
                int commentBottomY = y;
                // y now counts the agreement's label padding and height. The agreement text itself
                // is drawn from commentBottomY + 10.
                y += paddingHeight;

                String commit = deliverySheet.getComments();
                if (isNeedPrintAgreement) {
                    if (!jpl.textarea.drawOut(20, commentBottomY + 10, remark)) {
                        sendFailMessage("打印失败");
                        break drawFooter;
                    }
                }

                y += remarkHeight;


                if (!jpl.text.drawOut(200, y + 10, "", title3FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                        JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                // With the agreement hidden, y returns to commentBottomY, so the bottom box
                // follows the comments directly with no gap.
                if (isNeedPrintAgreement) {
                    if (!jpl.graphic.line(0, y, xEnd, y)) {
                        sendFailMessage("打印失败");
                        break drawFooter;
                    }
                } else {
                    y = commentBottomY;
                }

                // 底部框
                topOrY = y;
                // Bottom box: a single row holding the shipper on the left and the signer on the
                // right.
                if (!jpl.text.drawOut(xStart, topOrY + 10, "托运人", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                        Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }

                String salesName = "";
                if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, salesName, title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                        Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }

                topOrY += paddingHeight;
                // The divider is drawn after the increment, so it spans the row just passed.
                if (!jpl.graphic.line(xMiddle, topOrY - paddingHeight, xMiddle, topOrY)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                if (!jpl.text.drawOut(xStart + 287, topOrY + 10 - paddingHeight, "签收人", title1FontSize, false, false, false, false,
                        Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                if (!jpl.text.drawOut(862 / 2, topOrY + 10 - paddingHeight, "", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                        Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                StringBuilder lanshouName = new StringBuilder();
                lanshouName.append("开单人：");

                // The side borders are drawn last, because the bottom y is known only now.
                if (!jpl.graphic.line(0, 0, 0, topOrY)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }

                if (!jpl.graphic.line(xEnd, 0, xEnd, topOrY)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }


                StringBuilder builder = new StringBuilder();
                // The footer text is "current/total " followed by the optional footer text,
                // printed just below the last line.
                builder.append(printReceiptPageSetting.getCurrentPage()).append("/").append(totalPageCount).append(" ");

                if (org.apache.commons.lang3.StringUtils.isNotEmpty(printReceiptPageSetting.getFooterText())) {
                    builder.append(printReceiptPageSetting.getFooterText());
                }
                if (!jpl.text.drawOut(0, topOrY + 5, builder.toString(), 30, false, false, false,
                        false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                Logger.e("startPrintByJPL() -- y18+5 is " + topOrY);
                // One copy is printed. The results of end, print and exitGPL do not affect
                // isSuccess.
                jpl.page.end(); // 结束本页排版
                jpl.page.print(1);

                jpl.page.reset(); // 重置命令缓冲区
                jpl.exitGPL(1000); // 退出GPL模式
                isSuccess = true;
            }
        }

        return isSuccess;
    }
}
