package com.talbera.weipeilogistics.print.recepitPrint;

import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.esc.ESC;
import com.jq.printer.esc.Graphic;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;
import com.talbera.weipeilogistics.utils.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 * 收件打印功能模块主类
 *
 */
public class ReceiptPrintPresenter implements IPrintContract.IReceiptPrintPresenter {
    /**
     * One static printer of model JLP351 serves every instance of this presenter. Every call
     * therefore shares the same ESC object and its text state.
     */
    private static final JQPrinter mReceiptPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);

    /**
     * Prints one delivery receipt over ESC commands; each failed step reports a failure and stops.
     */
    public boolean startPrintWithLineByESC(TrackBillData deliverySheet, String companyName,
            PrintReceiptPageSetting printReceiptPageSetting, int totalPage) {
        // These defaults apply when no page setting is given: print the agreement, include both
        // reach and unreach fees, and do not cut.
        boolean isNeedPrintAgreement = true;
        boolean isNeedPrintUnreachFee = true;
        boolean isNeedPrintReachFee = true;
        boolean isNeedUseQiedao = false;
        // When no page setting is given, the log shows "null" for the page index.
        Logger.e("startPrintByJPL() -- titleIndex is "
                + (printReceiptPageSetting != null ? printReceiptPageSetting.getCurrentPage() : null));
        if (printReceiptPageSetting != null) {
            isNeedPrintAgreement = printReceiptPageSetting.isPrintDeliverAgreement();
            isNeedPrintReachFee = printReceiptPageSetting.isPrintReachDeliverFee();
            isNeedPrintUnreachFee = printReceiptPageSetting.isPrintUnreachDeliverFee();
            isNeedUseQiedao = printReceiptPageSetting.isUseQiedao();
        }
        // This flag stays false on every path except the very end of the chain. Any failed step
        // therefore makes the method return false.
        boolean isSuccess = false;
        ESC esc = mReceiptPrinter.esc;
        int xStart = 0;
        // Row values start at x 130 (xStart + 130). x3 and x20 are equal and both name this same
        // value column.
        int x20 = xStart + 130;
        int x3 = x20;
        // The shared printer and its text settings are re-initialised at the start of every
        // receipt, before the margin is set. Settings such as alignment from a previous call are
        // not carried over on purpose.
        esc.init();
        com.jq.printer.esc.Text text = esc.text;
        text.init();
        esc.setDefaultMargin();
        Graphic graphic = esc.graphic;
        ESC.LINE_POINT linePoint = new ESC.LINE_POINT(0, 500);
        ESC.LINE_POINT[] linePointArray = new ESC.LINE_POINT[1];
        linePointArray[0] = linePoint;
        // The result of this line draw is not checked, unlike the text steps that follow.
        graphic.linedrawOut(linePointArray);
        // This int mirrors isSuccess (1 or 0) and is what the method finally returns as a boolean.
        // Every branch assigns it before the single return at the bottom.
        int isSuccess1;
        if (!text.drawHorizaontalLine1()) {
            sendFailMessage("打印失败");
            // On every failure branch isSuccess is still false, so this always stores 0. Every
            // step sends the same "打印失败" message, so the caller cannot tell which row failed.
            isSuccess1 = isSuccess ? 1 : 0;
        } else {
            esc.defaultEnter();
            // A null or empty company name prints as an empty header line instead of failing.
            String s = StringUtils.isEmpty(companyName) ? "" : companyName;
            if (!text.drawOut(xStart, xStart, ESC.FONT_HEIGHT.x16, ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, s)) {
                sendFailMessage("打印失败");
                isSuccess1 = isSuccess ? 1 : 0;
            } else {
                esc.defaultEnter();
                if (!text.drawHorizaontalLine2()) {
                    sendFailMessage("打印失败");
                    isSuccess1 = isSuccess ? 1 : 0;
                } else {
                    esc.defaultEnter();
                    // A missing from-station, station object or name does not fail the receipt.
                    // The name is skipped or printed as "", and the "发往" label still prints.
                    TrackBillData.StationData regionData = deliverySheet.getFromStation();
                    if (regionData != null) {
                        StationInfo fromStation = regionData.getStation();
                        if (fromStation != null) {
                            String fromStationName = fromStation.getName();
                            if (fromStationName == null) {
                                fromStationName = "";
                            }
                            if (!text.drawOut(10, 0, ESC.FONT_HEIGHT.x24, true, ESC.TEXT_ENLARGE.HEIGHT_DOUBLE,
                                    fromStationName)) {
                                sendFailMessage("打印失败");
                                isSuccess1 = isSuccess ? 1 : 0;
                                // Returns false at once and skips the rest of the receipt,
                                // including the final flush.
                                return isSuccess1 != 0;
                            }
                        }
                    }
                    // There is no defaultEnter before this draw, so "发往" sits at x 268 on the same
                    // line as the from-station name.
                    if (!text.drawOut(268, 0, ESC.FONT_HEIGHT.x16, false, ESC.TEXT_ENLARGE.NORMAL, "发往")) {
                        sendFailMessage("打印失败");
                        isSuccess1 = isSuccess ? 1 : 0;
                    } else {
                        // The to-station name starts at x 422 (432 - 10), on the same line as the
                        // from-station and "发往".
                        int x10 = 432 - 10;
                        regionData = deliverySheet.getToStation();
                        // Like the from-station, a missing to-station is skipped without failing
                        // the receipt.
                        if (regionData != null) {
                            StationInfo toStation = regionData.getStation();
                            if (toStation != null) {
                                String toStationName = toStation.getName();
                                if (toStationName == null) {
                                    toStationName = "";
                                }
                                // esc.text here is the same Text object held in text, read once
                                // after esc.init().
                                if (!esc.text.drawOut(x10, 0, ESC.FONT_HEIGHT.x24, ESC.TEXT_ENLARGE.HEIGHT_DOUBLE,
                                        toStationName)) {
                                    sendFailMessage("打印失败");
                                    isSuccess1 = isSuccess ? 1 : 0;
                                    return isSuccess1 != 0;
                                }
                            }
                        }
                        esc.defaultEnter();
                        if (!text.drawHorizaontalLine1()) {
                            sendFailMessage("打印失败");
                            isSuccess1 = isSuccess ? 1 : 0;
                        } else {
                            esc.defaultEnter();
                            // The scheduled bus, create time and packaging values are drawn as
                            // returned. Unlike the station names, sender and address, they are not
                            // replaced with "" first.
                            if (!text.drawOut(xStart, xStart, ESC.FONT_HEIGHT.x24, false, ESC.TEXT_ENLARGE.NORMAL,
                                    "班次：")) {
                                sendFailMessage("打印失败");
                                isSuccess1 = isSuccess ? 1 : 0;
                            } else if (!text.drawOut(x3, 0, ESC.FONT_HEIGHT.x24, false, ESC.TEXT_ENLARGE.NORMAL,
                                    deliverySheet.getScheduledBus())) {
                                sendFailMessage("打印失败");
                                isSuccess1 = isSuccess ? 1 : 0;
                            } else {
                                esc.defaultEnter();
                                if (!text.drawHorizaontalLine1()) {
                                    sendFailMessage("打印失败");
                                    isSuccess1 = isSuccess ? 1 : 0;
                                } else {
                                    esc.defaultEnter();
                                    if (!text.drawOut(xStart, 0, ESC.FONT_HEIGHT.x24, false, ESC.TEXT_ENLARGE.NORMAL,
                                            "托运时间")) {
                                        sendFailMessage("打印失败");
                                        isSuccess1 = isSuccess ? 1 : 0;
                                    } else if (!text.drawOut(x20, 0, ESC.FONT_HEIGHT.x24, false,
                                            ESC.TEXT_ENLARGE.NORMAL, deliverySheet.getCreateAt())) {
                                        sendFailMessage("打印失败");
                                        isSuccess1 = isSuccess ? 1 : 0;
                                    } else {
                                        esc.defaultEnter();
                                        if (!text.drawHorizaontalLine1()) {
                                            sendFailMessage("打印失败");
                                            isSuccess1 = isSuccess ? 1 : 0;
                                        } else {
                                            esc.defaultEnter();
                                            if (!text.drawOut(xStart, xStart, ESC.FONT_HEIGHT.x24, false,
                                                    ESC.TEXT_ENLARGE.NORMAL, "收件人")) {
                                                sendFailMessage("打印失败");
                                                isSuccess1 = isSuccess ? 1 : 0;
                                            } else {
                                                String receiver = deliverySheet.getReceiver().trim();
                                                String receiverPhone = deliverySheet.getReceiverPhone();
                                                StringBuilder receiverBuilder = new StringBuilder();
                                                receiverBuilder.append(receiver);
                                                // The phone is added in parentheses only when it is
                                                // non-empty. For example, receiver "A" with phone
                                                // "123" prints "A(123)", and with no phone it prints
                                                // just "A".
                                                if (StringUtils.isNotEmpty(receiverPhone)) {
                                                    receiverBuilder.append("(");
                                                    receiverBuilder.append(receiverPhone);
                                                    receiverBuilder.append(")");
                                                }
                                                if (!text.drawOut(x20, xStart, ESC.FONT_HEIGHT.x24, true,
                                                        ESC.TEXT_ENLARGE.HEIGHT_DOUBLE, receiverBuilder.toString())) {
                                                    sendFailMessage("打印失败");
                                                    isSuccess1 = isSuccess ? 1 : 0;
                                                } else {
                                                    esc.defaultEnter();
                                                    if (!text.drawHorizaontalLine1()) {
                                                        sendFailMessage("打印失败");
                                                        isSuccess1 = isSuccess ? 1 : 0;
                                                    } else {
                                                        esc.defaultEnter();
                                                        if (!text.drawOut(xStart, 0, ESC.FONT_HEIGHT.x24, false,
                                                                ESC.TEXT_ENLARGE.NORMAL, "收货地址")) {
                                                            sendFailMessage("打印失败");
                                                            isSuccess1 = isSuccess ? 1 : 0;
                                                        } else {
                                                            String receiveAddress = deliverySheet.getReceiverAddress();
                                                            if (receiveAddress == null) {
                                                                receiveAddress = "";
                                                            }
                                                            receiveAddress = receiveAddress.trim();
                                                            if (!text.drawOut(x3, 0, ESC.FONT_HEIGHT.x24, false,
                                                                    ESC.TEXT_ENLARGE.NORMAL, receiveAddress)) {
                                                                sendFailMessage("打印失败");
                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                            } else {
                                                                esc.defaultEnter();
                                                                if (!text.drawHorizaontalLine1()) {
                                                                    sendFailMessage("打印失败");
                                                                    isSuccess1 = isSuccess ? 1 : 0;
                                                                } else {
                                                                    esc.defaultEnter();
                                                                    // Rows with two label/value pairs put their second
                                                                    // label at x 290.
                                                                    int x4 = xStart + 290;
                                                                    if (!text.drawOut(xStart, xStart,
                                                                            ESC.FONT_HEIGHT.x24, false,
                                                                            ESC.TEXT_ENLARGE.NORMAL,
                                                                            "托运人")) {
                                                                        sendFailMessage("打印失败");
                                                                        isSuccess1 = isSuccess ? 1 : 0;
                                                                    } else {
                                                                        String sender = deliverySheet.getSender();
                                                                        // A null sender or address becomes "" before
                                                                        // trimming, so trim() never runs on null.
                                                                        if (sender == null) {
                                                                            sender = "";
                                                                        }
                                                                        sender = sender.trim();
                                                                        StringBuilder senderBuilder = new StringBuilder();
                                                                        senderBuilder.append(sender);
                                                                        // Same format as the receiver: sender "B" with phone
                                                                        // "456" prints "B(456)".
                                                                        if (StringUtils.isNotEmpty(deliverySheet.getSenderPhone())) {
                                                                            senderBuilder.append("(");
                                                                            senderBuilder.append(deliverySheet.getSenderPhone());
                                                                            senderBuilder.append(")");
                                                                        }
                                                                        if (!text.drawOut(x20, xStart,
                                                                                ESC.FONT_HEIGHT.x24, false,
                                                                                ESC.TEXT_ENLARGE.NORMAL,
                                                                                senderBuilder.toString())) {
                                                                            sendFailMessage("打印失败");
                                                                            isSuccess1 = isSuccess ? 1 : 0;
                                                                        } else {
                                                                            esc.defaultEnter();
                                                                            if (!text.drawHorizaontalLine1()) {
                                                                                sendFailMessage("打印失败");
                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                            } else {
                                                                                esc.defaultEnter();
                                                                                if (!text.drawOut(xStart, xStart,
                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                        ESC.TEXT_ENLARGE.NORMAL, "数量")) {
                                                                                    sendFailMessage("打印失败");
                                                                                    isSuccess1 = isSuccess ? 1 : 0;
                                                                                } else {
                                                                                    // The quantity is printed with the unit "件" at
                                                                                    // double width and height. For example, a quantity
                                                                                    // of 3 prints "3件".
                                                                                    String countText = Integer.toString(deliverySheet.getQuantity());
                                                                                    StringBuilder countTextBuilder = new StringBuilder();
                                                                                    countTextBuilder.append(countText)
                                                                                            .append("件");
                                                                                    if (!text.drawOut(x3, xStart,
                                                                                            ESC.FONT_HEIGHT.x24, false,
                                                                                            ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,
                                                                                            countTextBuilder.toString())) {
                                                                                        sendFailMessage("打印失败");
                                                                                        isSuccess1 = isSuccess ? 1 : 0;
                                                                                    } else if (!text.drawOut(x4, xStart,
                                                                                            ESC.FONT_HEIGHT.x24, false,
                                                                                            ESC.TEXT_ENLARGE.NORMAL, "品名")) {
                                                                                        sendFailMessage("打印失败");
                                                                                        isSuccess1 = isSuccess ? 1 : 0;
                                                                                    } else {
                                                                                        // Second-column values start at x 410 (x4 + 120).
                                                                                        int x5 = x4 + 120;
                                                                                        String goodsText = deliverySheet.getGoods();
                                                                                        // A null or empty goods value becomes "", so the
                                                                                        // length check below never reads null.
                                                                                        if (StringUtils.isEmpty(deliverySheet.getGoods())) {
                                                                                            goodsText = "";
                                                                                        }
                                                                                        // Goods names longer than six characters keep their
                                                                                        // first seven characters and gain "…". For example,
                                                                                        // a ten-character name prints as seven characters
                                                                                        // followed by "…". Shorter names print unchanged.
                                                                                        if (goodsText.length() > 6) {
                                                                                            goodsText = goodsText.substring(0, 7);
                                                                                            goodsText = goodsText + "…";
                                                                                        }
                                                                                        if (!text.drawOut(x5, xStart, goodsText)) {
                                                                                            sendFailMessage("打印失败");
                                                                                            isSuccess1 = isSuccess ? 1 : 0;
                                                                                        } else {
                                                                                            esc.defaultEnter();
                                                                                            if (!text.drawHorizaontalLine1()) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                            } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL, "包装")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                String packageDesc = deliverySheet.getPackaging();
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL, packageDesc)) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawHorizaontalLine1()) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "回单要求")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                String receiptText;
                                                                                                if (deliverySheet.isReceipt()) {
                                                                                                receiptText = "是";
                                                                                                } else {
                                                                                                receiptText = "否";
                                                                                                }
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL, receiptText)) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else if (!text.drawOut(x4, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "交货方式")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // Only 0 ("送货") and 1 ("自提") have labels. Any other
                                                                                                // value leaves "" and still draws an empty value.
                                                                                                int deliveryWayNumber = deliverySheet.getDeliveryWay();
                                                                                                String deliveryWay = "";
                                                                                                if (deliveryWayNumber == 0) {
                                                                                                deliveryWay = "送货";
                                                                                                } else if (deliveryWayNumber == 1) {
                                                                                                deliveryWay = "自提";
                                                                                                }
                                                                                                if (!text.drawOut(x5, xStart, deliveryWay)) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL, "运费")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                double reachFreight = deliverySheet.getReachReceivableFreight();
                                                                                                double unreachFeight = deliverySheet.getUnreachReceivableFreght();
                                                                                                double backfreight = deliverySheet.getBackFreight();
                                                                                                StringBuilder deliverFeeDescBuilder = new StringBuilder();
                                                                                                // back freight always counts; reach/unreach fees only when enabled in the page setting
                                                                                                double totalFreche = 0.0;
                                                                                                totalFreche += backfreight;
                                                                                                if (isNeedPrintReachFee) {
                                                                                                totalFreche += reachFreight;
                                                                                                }
                                                                                                if (isNeedPrintUnreachFee) {
                                                                                                totalFreche += unreachFeight;
                                                                                                }
                                                                                                // Exact double comparison. "---" prints only when
                                                                                                // the counted fees add up to exactly 0.0. For
                                                                                                // example, reach 10, unreach 5 and back 2 with the
                                                                                                // reach flag off give 5 + 2 = 7, which prints as a
                                                                                                // price. With both flags off and back 0 the line
                                                                                                // shows "---".
                                                                                                if (totalFreche == 0.0) {
                                                                                                deliverFeeDescBuilder.append("---");
                                                                                                } else {
                                                                                                deliverFeeDescBuilder.append(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFreche));
                                                                                                }
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, true,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        deliverFeeDescBuilder.toString())) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else if (!text.drawOut(x4, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "付费方式")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // more than one kind of payment prints as "多项付款"
                                                                                                StringBuilder payWayBuilder = new StringBuilder();
                                                                                                // Builds the payment-method label from the raw fee
                                                                                                // amounts, not from the page-setting flags, so a fee
                                                                                                // left out of the freight total still affects the
                                                                                                // label. Only fees above zero count. Exactly one
                                                                                                // positive fee prints its own word: unreach gives
                                                                                                // "现付", reach gives "到付", back gives "补缴". Two or
                                                                                                // more positive fees replace the builder with
                                                                                                // "多项付款". For example, unreach 5, reach 0 and back 2
                                                                                                // print "多项付款". When no fee is positive the label is
                                                                                                // an empty string, and it is still drawn.
                                                                                                boolean isFirst = true;
                                                                                                if (unreachFeight > 0.0) {
                                                                                                payWayBuilder.append("现付");
                                                                                                isFirst = false;
                                                                                                }
                                                                                                if (reachFreight > 0.0) {
                                                                                                if (!isFirst) {
                                                                                                // Replaces the builder instead of appending, so "现付"
                                                                                                // is dropped and only "多项付款" remains.
                                                                                                payWayBuilder = new StringBuilder("多项付款");
                                                                                                } else {
                                                                                                payWayBuilder.append("到付");
                                                                                                isFirst = false;
                                                                                                }
                                                                                                }
                                                                                                if (backfreight > 0.0) {
                                                                                                if (!isFirst) {
                                                                                                // This also replaces an earlier "多项付款" with the same
                                                                                                // text. isFirst is not cleared after "补缴" because
                                                                                                // this is the last check that reads it.
                                                                                                payWayBuilder = new StringBuilder("多项付款");
                                                                                                } else {
                                                                                                payWayBuilder.append("补缴");
                                                                                                }
                                                                                                }
                                                                                                if (!text.drawOut(x5, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        payWayBuilder.toString())) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "托运代收")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                double collectPrice = deliverySheet.getGoodsExpense();
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, true,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,
                                                                                                        com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(collectPrice))) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else if (!text.drawOut(x4, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "费用合计")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // The grand total reuses the flag-filtered freight
                                                                                                // total. For example, freight 7 and collect 100
                                                                                                // print 107. When the freight row showed "---", the
                                                                                                // total equals the goods expense alone.
                                                                                                double totalPrice = totalFreche + collectPrice;
                                                                                                if (!text.drawOut(x5, 0, ESC.FONT_HEIGHT.x24,
                                                                                                        true, ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalPrice))) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawHorizaontalLine1()) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "提货应付")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // The amount due at pickup is goods expense plus
                                                                                                // reach freight, and reach freight counts only when
                                                                                                // the setting prints it. Unreach and back freight
                                                                                                // are never part of it. For example, collect 100 and
                                                                                                // reach 10 give 110, or 100 with the reach flag off.
                                                                                                double totalReceiveFee = 0.0;
                                                                                                totalReceiveFee += collectPrice;
                                                                                                if (isNeedPrintReachFee) {
                                                                                                totalReceiveFee += reachFreight;
                                                                                                }
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, true,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,
                                                                                                        com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalReceiveFee))) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawHorizaontalLine1()) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                String abbreDesc = deliverySheet.getFullAbbrec();
                                                                                                if (abbreDesc == null) {
                                                                                                abbreDesc = "";
                                                                                                }
                                                                                                // Centred alignment stays in force through the
                                                                                                // region line, the barcode and the sheet number.
                                                                                                text.setAlign(Printer_define.ALIGN.CENTER);
                                                                                                StringBuilder descBuider = new StringBuilder();
                                                                                                descBuider.append(abbreDesc);
                                                                                                // The region name is added in parentheses only when
                                                                                                // it is non-empty. For example, "AB" with region "R"
                                                                                                // prints "AB(R)".
                                                                                                if (StringUtils.isNotEmpty(deliverySheet.getRegionName())) {
                                                                                                descBuider.append("(");
                                                                                                descBuider.append(deliverySheet.getRegionName());
                                                                                                descBuider.append(")");
                                                                                                }
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x32, true,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,
                                                                                                        descBuider.toString())) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                esc.defaultEnter();
                                                                                                text.setAlign(Printer_define.ALIGN.CENTER);
                                                                                                // The barcode result is not checked, so a barcode
                                                                                                // that fails to draw does not stop the receipt. The
                                                                                                // barcode is 80 high with its text printed below it.
                                                                                                esc.barcode.code128_auto_drawOut(Printer_define.ALIGN.CENTER,
                                                                                                        ESC.BAR_UNIT.x1, 80,
                                                                                                        ESC.BAR_TEXT_POS.BOTTOM, null,
                                                                                                        deliverySheet.getSheetNo());
                                                                                                esc.defaultEnter();
                                                                                                text.setAlign(Printer_define.ALIGN.CENTER);
                                                                                                String sheetNo = deliverySheet.getSheetNo();
                                                                                                int appointmentId = deliverySheet.getAppointmentSheetId();
                                                                                                // A null sheet number becomes "", so the text below
                                                                                                // never contains "null".
                                                                                                if (sheetNo == null) {
                                                                                                sheetNo = "";
                                                                                                }
                                                                                                // Any positive appointment id marks the sheet number
                                                                                                // with "(预约)". For example, sheet "S1" with id 7
                                                                                                // prints "S1(预约)". An id of 0 or less leaves it
                                                                                                // unchanged.
                                                                                                if (appointmentId > 0) {
                                                                                                sheetNo = sheetNo + "(预约)";
                                                                                                }
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_DOUBLE, sheetNo)) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // Alignment goes back to LEFT before the remaining
                                                                                                // rows. Without this they would print centred.
                                                                                                text.setAlign(Printer_define.ALIGN.LEFT);
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawHorizaontalLine1()) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                deliverySheet.getComments();
                                                                                                // The remarks block prints only when the comments
                                                                                                // are non-empty. A failure in either of its draws
                                                                                                // returns false at once.
                                                                                                if (StringUtils.isNotEmpty(deliverySheet.getComments())) {
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "备注：")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                return isSuccess1 != 0;
                                                                                                }
                                                                                                if (!text.drawOut(x3, 0, ESC.FONT_HEIGHT.x16,
                                                                                                        false,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,
                                                                                                        deliverySheet.getComments())) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                return isSuccess1 != 0;
                                                                                                }
                                                                                                esc.defaultEnter();
                                                                                                // The result of this separator line is not checked,
                                                                                                // so its failure does not stop the receipt.
                                                                                                text.drawHorizaontalLine2();
                                                                                                esc.defaultEnter();
                                                                                                }
                                                                                                // The agreement draws and separator are not checked,
                                                                                                // so a failure in this block does not stop the
                                                                                                // receipt. The agreement text is drawn at the value
                                                                                                // column x 130.
                                                                                                if (isNeedPrintAgreement) {
                                                                                                text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "托运协议:");
                                                                                                String remark = getDeliverAgreementOfCompany();
                                                                                                text.drawOut(x20, xStart, ESC.FONT_HEIGHT.x24,
                                                                                                        false, ESC.TEXT_ENLARGE.NORMAL, remark);
                                                                                                esc.defaultEnter();
                                                                                                text.drawHorizaontalLine1();
                                                                                                esc.defaultEnter();
                                                                                                }
                                                                                                // Signature row: "托运人" in the first column and "签收人"
                                                                                                // at x 290.
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "托运人")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else if (!text.drawOut(x4, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "签收人")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                text.drawHorizaontalLine1();
                                                                                                esc.defaultEnter();
                                                                                                // The page footer prints only when a page setting
                                                                                                // was given, and its draw result is not checked.
                                                                                                if (printReceiptPageSetting != null) {
                                                                                                // footer: "<current page>/<total pages> <footer text>"
                                                                                                StringBuilder builder4 = new StringBuilder();
                                                                                                builder4.append(printReceiptPageSetting.getCurrentPage())
                                                                                                        .append("/").append(totalPage)
                                                                                                        .append(" ");
                                                                                                // An empty footer text leaves a trailing space. For
                                                                                                // example, page 2 of 5 with no footer text prints
                                                                                                // "2/5 ", and with footer "F" it prints "2/5 F".
                                                                                                if (StringUtils.isNotEmpty(printReceiptPageSetting.getFooterText())) {
                                                                                                builder4.append(printReceiptPageSetting.getFooterText());
                                                                                                }
                                                                                                text.drawOut(xStart, xStart,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_DOUBLE,
                                                                                                        builder4.toString());
                                                                                                }
                                                                                                esc.feedLines(3);
                                                                                                // The cut command is sent only when the setting
                                                                                                // enables it. It follows three extra line feeds
                                                                                                // after the three fed lines. Without a page setting
                                                                                                // the cutter is never used.
                                                                                                if (isNeedUseQiedao) {
                                                                                                esc.defaultEnter();
                                                                                                esc.defaultEnter();
                                                                                                esc.defaultEnter();
                                                                                                esc.sendCutCommand();
                                                                                                }
                                                                                                // Every checked failure either returns early or
                                                                                                // skips this branch. flushBuffer is therefore
                                                                                                // reached only after all checked steps have
                                                                                                // succeeded.
                                                                                                esc.flushBuffer();
                                                                                                // This is the only place where the receipt counts as
                                                                                                // printed.
                                                                                                isSuccess = true;
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failure branch of the nested chain falls through to this single return with
        // isSuccess1 set to 0.
        return isSuccess1 != 0;
    }
}
