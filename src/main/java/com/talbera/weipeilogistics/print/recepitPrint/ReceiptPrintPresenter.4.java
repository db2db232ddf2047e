package com.talbera.weipeilogistics.print.recepitPrint;

import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.Printer_define.ALIGN;
import com.jq.printer.esc.ESC;
import com.jq.printer.esc.ESC.BAR_TEXT_POS;
import com.jq.printer.esc.ESC.BAR_UNIT;
import com.jq.printer.esc.ESC.FONT_HEIGHT;
import com.jq.printer.esc.ESC.TEXT_ENLARGE;
import com.jq.printer.jpl.JPL;
import com.jq.printer.jpl.Page;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.TrackBillData.StationData;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;
import com.talbera.weipeilogistics.print.setting.PrinterType;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;

public class ReceiptPrintPresenter implements IPrintContract.IReceiptPrintPresenter {
    /**
     * One static printer object for the JLP351 model is shared by every presenter instance and by
     * both print methods, so its esc and jpl state carries over from one call to the next.
     */
    private static final JQPrinter mReceiptPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);

    /**
     * Builds one receipt line by line on the shared ESC tool and returns true only after every
     * checked draw has succeeded and the buffer is flushed. The first checked draw that fails
     * stops the method before flushBuffer. deliverySheet is dereferenced without a check, so it
     * must be non-null. totalPage appears only in the footer.
     */
    @Override
    public boolean startPrintSimpleLineByESC(TrackBillData deliverySheet, String carierCompanyName, PrintReceiptPageSetting printReceiptPageSetting, int totalPage) {
        // These defaults apply only when no page setting is passed. Otherwise all four flags come
        // from the setting.
        boolean isNeedPrintAgreement = true;	            // 是否需要打印托运协议, 默认为true
        boolean isNeedPrintReachFee = true;                 // 是否需要打印到付费用, 默认为true
        boolean isNeedPrintUnreachFee = true;               // 是否需要打印现付费用, 默认为true
        boolean isNeedUseQiedao = false;		            // 是否需要切刀

        if (printReceiptPageSetting != null) {
            isNeedPrintAgreement = printReceiptPageSetting.isPrintDeliverAgreement();
            isNeedPrintReachFee = printReceiptPageSetting.isPrintReachDeliverFee();
            isNeedPrintUnreachFee = printReceiptPageSetting.isPrintUnreachDeliverFee();
            isNeedUseQiedao = printReceiptPageSetting.isUseQiedao();
        }

        boolean isSuccess = false;
        final ESC mESCTool = mReceiptPrinter.esc;
        // Column x offsets: 0, 130, 290 and 410. Schedule columns sit at 60, 180 and 280.
        // colValue2Center equals colValue2.
        int colValue1 = 0;
        int colValue2 = colValue1+130;
        int colValue2Center = colValue2;
        int colValue3 = colValue1+290;
        int colValue4 = colValue3+120;

        int colScheduleNo = colValue1 + 60;                //排班号
        int colDispatchTime = colScheduleNo+120;           //托运时间
        int colUpstairAddrDetail = colDispatchTime+100;    //托运时间填充


        mESCTool.init();
        mESCTool.text.init();
        mESCTool.setDefaultMargin();
        // 绘制上线
        mESCTool.graphic.linedrawOut(new ESC.LINE_POINT[]{new ESC.LINE_POINT(0, 500)});

        boolean isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();
        String mainCarierCompanyName = carierCompanyName;
        // isEmpty is also true for null, so drawOut always receives a non-null company name.
        if (StringUtils.isEmpty(mainCarierCompanyName)) {
            mainCarierCompanyName = "";
        }
        boolean isDrawMainCarierCompanyName = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x16, TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, mainCarierCompanyName);
        if (!isDrawMainCarierCompanyName) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine2();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();
        // Without station data or a station the origin name is skipped entirely. A station with a
        // null name draws an empty string.
        StationData regionData = deliverySheet.getFromStation();
        if (regionData!=null) {
            StationInfo station = regionData.getStation();
            if (station!=null){
                String upStationsName = station.getName();
                if (upStationsName == null) {
                    upStationsName = "";
                }
                boolean isDrawUpstairStationTitle = mESCTool.text.drawOut(10,
                        colValue1, FONT_HEIGHT.x24, true, TEXT_ENLARGE.HEIGHT_DOUBLE,
                        upStationsName);
                if (!isDrawUpstairStationTitle) {
                    sendFailMessage("打印失败");
                    return isSuccess;
                }
            }
        }

        String upstairs = "发往";
        boolean isDrawUpstairs = mESCTool.text.drawOut(268,
                colValue1, FONT_HEIGHT.x16, false, TEXT_ENLARGE.NORMAL,
                upstairs);
        if(!isDrawUpstairs) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // The destination station starts at x 422, to the right of "发往" at 268 and the origin at
        // 10, on the same row.
        int colDownstairStationTitle = 432 - 10;

        // The destination is handled the same way as the origin: it is skipped without station
        // data or a station, and a null name becomes empty.
        regionData = deliverySheet.getToStation();
        if (regionData!=null) {
            StationInfo station = regionData.getStation();
            if (station!=null){
                String downStationsName = station.getName();
                if (downStationsName == null) {
                    downStationsName = "";
                }
                boolean isDrawDownstairStationTitle = mESCTool.text.drawOut(colDownstairStationTitle, colValue1,
                        FONT_HEIGHT.x24, TEXT_ENLARGE.HEIGHT_DOUBLE, downStationsName);
                if(!isDrawDownstairStationTitle) {
                    sendFailMessage("打印失败");
                    return isSuccess;
                }
            }
        }

        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // 托运时间
        mESCTool.defaultEnter();
        String scheduleTitle = "班次：";
        boolean isDrawScheduleTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false,
                TEXT_ENLARGE.NORMAL, scheduleTitle);
        if (!isDrawScheduleTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // A null or empty bus number prints as "无".
        String scheduleValue = deliverySheet.getScheduledBus();
        if (StringUtils.isEmpty(scheduleValue)) {
            scheduleValue = "无";
        }
        boolean isDrawScheduleValue = mESCTool.text.drawOut(colScheduleNo, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, scheduleValue);
        if(!isDrawScheduleValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        String uf_dispatchTime = "托运时间";
        boolean isDrawDispatchTimeTitle = mESCTool.text.drawOut(colDispatchTime, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, uf_dispatchTime);
        if(!isDrawDispatchTimeTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        String dispatchTimeValue = deliverySheet.getCreateAt();
        boolean isDrawTimesTime = mESCTool.text.drawOut(colUpstairAddrDetail,colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, dispatchTimeValue);
        if(!isDrawTimesTime) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        /*收件人*/
        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        String deliverName = "收件人";
        boolean isDrawQiandanren = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24,
                false, TEXT_ENLARGE.NORMAL, deliverName);
        if (!isDrawQiandanren) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        String uf_receiver = deliverySheet.getReceiver();
        uf_receiver = uf_receiver.trim();
        String uf_recvContact = deliverySheet.getReceiverPhone();
        StringBuilder recvDesc = new StringBuilder();
        recvDesc.append(uf_receiver);
        // The phone is bracketed after the name only when non-empty, e.g. name plus "(phone)".
        if (StringUtils.isNotEmpty(uf_recvContact)) {
            recvDesc.append("(").append(uf_recvContact).append(")");
        }
        boolean isDrawQiandanrenValue = mESCTool.text.drawOut(colValue2,colValue1, FONT_HEIGHT.x24,
                true, TEXT_ENLARGE.HEIGHT_DOUBLE, recvDesc.toString());
        if(!isDrawQiandanrenValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        String uf_receiverAddress = "收货地址";
        boolean isDrawAddrTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL,
                uf_receiverAddress);
        if(!isDrawAddrTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // A null address is replaced with empty before trimming, and surrounding spaces are
        // removed.
        String recvAddressValue = deliverySheet.getReceiverAddress();
        if (recvAddressValue == null) {
            recvAddressValue = "";
        }
        recvAddressValue = recvAddressValue.trim();
        boolean isDrawAddrDetail = mESCTool.text.drawOut(colValue2Center,colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL,
                recvAddressValue);
        if(!isDrawAddrDetail) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        String sender = "托运人";
        boolean isDrawSenderTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false,
                TEXT_ENLARGE.NORMAL, sender);
        if(!isDrawSenderTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // A null sender name becomes empty and is trimmed. The phone is added in brackets only
        // when non-empty.
        String recieverValue = deliverySheet.getSender();
        if (recieverValue == null) {
            recieverValue = "";
        }
        recieverValue = recieverValue.trim();
        StringBuilder senderDesc = new StringBuilder();
        senderDesc.append(recieverValue);
        if (StringUtils.isNotEmpty(deliverySheet.getSenderPhone())) {
            senderDesc.append("(").append(deliverySheet.getSenderPhone()).append(")");
        }
        boolean isDrawRecieverName = mESCTool.text.drawOut(colValue2Center,colValue1, FONT_HEIGHT.x24, false,
                TEXT_ENLARGE.NORMAL, senderDesc.toString());
        if(!isDrawRecieverName) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        /*数量*/
        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();
        String jianshu = "数量";
        boolean isDrawJianshuTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24,
                false, TEXT_ENLARGE.NORMAL, jianshu);
        if(!isDrawJianshuTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // The quantity is printed with the unit appended, e.g. 3 becomes "3件".
        String jianshuValue = Integer.toString(deliverySheet.getQuantity());
        StringBuilder builder1 = new StringBuilder();
        builder1.append(jianshuValue).append("件");
        boolean isDrawJianshuDetail = mESCTool.text.drawOut(colValue2Center,
                colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, builder1.toString());
        if(!isDrawJianshuDetail) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        double collectPrice =deliverySheet.getGoodsExpense();
        double upStairPrice = deliverySheet.getReachReceivableFreight();
        double downStairPrice = deliverySheet.getUnreachReceivableFreght();
        double backFreight = deliverySheet.getBackFreight();
        String tihuoYingfuTitle = "提货应付";
        boolean isDrawTihuoyingfuTitle = mESCTool.text.drawOut(colValue3, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, tihuoYingfuTitle);
        if(!isDrawTihuoyingfuTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // Pickup-payable is goods expense plus the reach fee only when that fee is printed.
        // Example: goods 100 and reach 20 give 120, or 100 with the reach flag off. The unreach
        // fee and back freight never count here.
        double totalReceiveFee = 0.0;
        totalReceiveFee = totalReceiveFee + collectPrice;
        if (isNeedPrintReachFee) {
            totalReceiveFee = totalReceiveFee + upStairPrice;
        }
        boolean isDrawTihuoyingfuValue = mESCTool.text.drawOut(colValue4,colValue1, FONT_HEIGHT.x24, true,
                TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalReceiveFee));
        if(!isDrawTihuoyingfuValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        String baozhuangSign = "包装";
        boolean isDrawBaozhuangSign = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, baozhuangSign);
        if(!isDrawBaozhuangSign) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        String baozhuangValue = deliverySheet.getPackaging();
        boolean isDrawBaozhuangValue = mESCTool.text.drawOut(colValue2Center,colValue1,
                FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, baozhuangValue);
        if(!isDrawBaozhuangValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();
        String sumTitle = "运费";
        boolean isDrawSumTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, sumTitle);
        if(!isDrawSumTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        StringBuilder builder2 = new StringBuilder();
        // Freight total is backFreight plus the reach fee and the unreach fee, each only when its
        // flag is on. Example: back 5, reach 20, unreach 30 with the unreach flag off gives 25. An
        // exact total of 0 prints "---" instead of a price.
        double sumPrice = 0.0;

        sumPrice = sumPrice + backFreight;
        if (isNeedPrintReachFee) {
            sumPrice += upStairPrice;
        }
        if (isNeedPrintUnreachFee) {
            sumPrice += downStairPrice;
        }
        if (sumPrice == 0) {
            builder2.append("---");
        } else {
            builder2.append(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(sumPrice));
        }
        boolean isDrawSumValue = mESCTool.text.drawOut(colValue2Center,colValue1, FONT_HEIGHT.x24, true, TEXT_ENLARGE.NORMAL, builder2.toString());
        if(!isDrawSumValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        String deliverThingHowTitle = "交货方式";
        boolean isDrawDeliverThingHowTitle = mESCTool.text.drawOut(colValue3, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, deliverThingHowTitle);
        if(!isDrawDeliverThingHowTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // 0 prints 送货 and 1 prints 自提. Any other value leaves the cell empty.
        int deliveryWayNumber = deliverySheet.getDeliveryWay();
        String dispatchTypeResult = "";
        if (deliveryWayNumber == 0) {
            dispatchTypeResult = "送货";
        } else if (deliveryWayNumber == 1) {
            dispatchTypeResult = "自提";
        }
        boolean isDrawDeliverThingHowValue = mESCTool.text.drawOut(colValue4,colValue1, dispatchTypeResult);
        if(!isDrawDeliverThingHowValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();

        String giveMoneyHowTitle = "托运代收";
        boolean isDrawTihuoDaishouTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24,
                false, TEXT_ENLARGE.NORMAL, giveMoneyHowTitle);
        if(!isDrawTihuoDaishouTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        boolean isDrawTihuoDaishouValue = mESCTool.text.drawOut(colValue2Center,colValue1, FONT_HEIGHT.x24,
                true, TEXT_ENLARGE.NORMAL, com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(collectPrice));
        if(!isDrawTihuoDaishouValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        String feeTitle = "付费方式";
        boolean isDrawFeeTitle = mESCTool.text.drawOut(colValue3, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, feeTitle);
        if(!isDrawFeeTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // Each positive fee picks its own label (现付, 到付, 补缴); a second positive fee replaces the
        // text with 多项付款, and no positive fee leaves it empty. The print flags are not consulted
        // here, so a fee hidden from the totals still shapes this label. Example: unreach 10,
        // reach 0, back 5 gives 多项付款; back 5 alone gives 补缴.
        boolean isFirst = true;
        StringBuilder feeValueBuilder = new StringBuilder();
        if (downStairPrice > 0) {
            feeValueBuilder.append("现付");
            isFirst = false;
        }
        if (upStairPrice > 0) {
            if (!isFirst) {
                feeValueBuilder = new StringBuilder("多项付款");
            } else {
                feeValueBuilder.append("到付");
                isFirst = false;
            }
        }
        if (backFreight > 0) {
            if (!isFirst) {
                feeValueBuilder = new StringBuilder("多项付款");
            } else {
                feeValueBuilder.append("补缴");
            }
        }
        String payWayValue = feeValueBuilder.toString();
        boolean isDrawFeeValue = mESCTool.text.drawOut(colValue4, colValue1,
                FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, payWayValue);
        if(!isDrawFeeValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        /*发往地址简称*/
        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();
        String uf_upstairAddrAbbr = deliverySheet.getFullAbbrec();
        if (uf_upstairAddrAbbr == null) {
            uf_upstairAddrAbbr = "";
        }
        // Center alignment stays set through the abbreviation, the barcode and the sheet number,
        // and is set back to LEFT only after those rows. Later rows depend on that reset coming
        // before them.
        mESCTool.text.setAlign(ALIGN.CENTER);

        StringBuilder builder3 = new StringBuilder();
        builder3.append(uf_upstairAddrAbbr);
        // The region name is bracketed after the abbreviation only when non-empty.
        if (StringUtils.isNotEmpty(deliverySheet.getRegionName())) {
            builder3.append("(").append(deliverySheet.getRegionName()).append(")");
        }

        boolean isDrawUpstairAddrAbbr = mESCTool.text.drawOut(colValue1,
                colValue1, FONT_HEIGHT.x32, true,
                TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, builder3.toString());
        if(!isDrawUpstairAddrAbbr) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        mESCTool.defaultEnter();
        mESCTool.text.setAlign(ALIGN.CENTER);
        mESCTool.barcode.code128_auto_drawOut(ALIGN.CENTER,
                BAR_UNIT.x1, 80, BAR_TEXT_POS.BOTTOM,
                null, deliverySheet.getSheetNo());

        /*运单号，预约单加标记*/
        mESCTool.defaultEnter();
        mESCTool.text.setAlign(ALIGN.CENTER);
        String appointmentSheetNo = deliverySheet.getSheetNo();
        // A positive appointment id marks the sheet number, e.g. "X" becomes "X(预约)". A null sheet
        // number becomes empty first.
        int picsId = deliverySheet.getAppointmentSheetId();
        appointmentSheetNo = appointmentSheetNo == null ? "" : appointmentSheetNo;
        if (picsId>0) {
            appointmentSheetNo = appointmentSheetNo+"(预约)";
        }
        boolean isDrawAppointmentSheetNo = mESCTool.text.drawOut(colValue2Center, colValue1,
                FONT_HEIGHT.x24, false, TEXT_ENLARGE.HEIGHT_DOUBLE, appointmentSheetNo);
        if(!isDrawAppointmentSheetNo) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.text.setAlign(ALIGN.LEFT);
        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();

        //托运备注
        String remarks = deliverySheet.getComments();
        // The remarks title, text and closing line are drawn only for a non-empty comment, so a
        // receipt without remarks has no blank row here.
        if (StringUtils.isNotEmpty(deliverySheet.getComments())) {
            String remarksTitle = "备注：";
            boolean isDrawRemarksTitle = mESCTool.text.drawOut(colValue1, colValue1,
                    FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, remarksTitle);
            if(!isDrawRemarksTitle) {
                sendFailMessage("打印失败");
                return isSuccess;
            }
            boolean isDrawRemarksValue = mESCTool.text.drawOut(colValue2Center,0, FONT_HEIGHT.x16, false,
                    TEXT_ENLARGE.NORMAL, deliverySheet.getComments());
            if(!isDrawRemarksValue) {
                sendFailMessage("打印失败");
                return isSuccess;
            }
            mESCTool.defaultEnter();
            boolean isSetLineSpacingRemarks = mESCTool.text.drawHorizaontalLine2();
            mESCTool.defaultEnter();
        }

        // The agreement block appears only when its flag is on; the flag defaults to true when no
        // setting is given.
        if (isNeedPrintAgreement) {
            mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24,
                    false, TEXT_ENLARGE.NORMAL, "托运协议:");
            String uf_upstairCarrierCode = getDeliverAgreementOfCompany();
            mESCTool.text.drawOut(colValue2Center,0, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL,
                    uf_upstairCarrierCode);
            mESCTool.defaultEnter();
            mESCTool.text.drawHorizaontalLine1();
            mESCTool.defaultEnter();
        }

        String qiandanTitle = "托运人";
        boolean isDrawQiandanTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, qiandanTitle);
        if(!isDrawQiandanTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        String signTitle = "签收人";
        boolean isDrawSignTitle = mESCTool.text.drawOut(colValue3, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, signTitle);
        if(!isDrawSignTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        mESCTool.text.drawHorizaontalLine1();
        mESCTool.defaultEnter();

        // 页脚
        if (printReceiptPageSetting != null) {
            StringBuilder builder4 = new StringBuilder();
            builder4.append(printReceiptPageSetting.getCurrentPage()).append("/").append(totalPage).append(" ");
            builder4.append(printReceiptPageSetting.getFooterText());
            mESCTool.text.drawOut(colValue1,colValue1, TEXT_ENLARGE.HEIGHT_DOUBLE, builder4.toString());
        }

        // When the cutter is enabled, the cut command comes after these feeds and three more
        // enters, so the cut falls below the last printed row.
        mESCTool.feedLines(3);
        if (isNeedUseQiedao) {
            mESCTool.defaultEnter();
            mESCTool.defaultEnter();
            mESCTool.defaultEnter();
            mESCTool.sendCutCommand();
        }
        // Only reached when every checked step succeeded, so this is the single path that flushes
        // and reports true.
        mESCTool.flushBuffer();

        isSuccess = true;
        return isSuccess;
    }

    /**
     * The output depends on the printer type held in LogisticCache. JPL prints one empty page 576
     * wide and 20 high. Both ESC types send the same init and line feeds. Any other type,
     * including null, prints nothing and still returns true.
     */
    @Override
    public boolean startPrintBlank() {
        boolean isSuccess = false;
        PrinterType printerType = LogisticCache.getDefaultPrinterType();
        if(printerType == PrinterType.JPL){
            // The result of entering GPL mode is only logged. Page start runs whether or not it
            // succeeded.
            boolean isIntoJpl = mReceiptPrinter.jpl.intoGPL(1000);
            Logger.e("startPrintByJPL() -- isIntoJpl is "+isIntoJpl);
            JPL mJPL = mReceiptPrinter.jpl;
            int y = 0;
            int x = 0;
            // On a page start failure the method returns false without calling exitGPL. The print
            // and exit calls run only after a successful start.
            if (!mJPL.page.start(x, y, 576, 20, Page.PAGE_ROTATE.x0)) {
                sendFailMessage("打印失败");
            } else {
                mJPL.page.print(1);
                mJPL.exitGPL(1000);
                isSuccess = true;
            }

        }else if(printerType == PrinterType.ESC_LINE){
            final ESC mESCTool = mReceiptPrinter.esc;
            mESCTool.init();
            mESCTool.text.init();
            mESCTool.feedEnter();
            mESCTool.feedLines(1);
            isSuccess = true;

        }else if(printerType == PrinterType.SIMPLE_ESC_NO_LINE){
            final ESC mESCTool = mReceiptPrinter.esc;
            mESCTool.init();
            mESCTool.text.init();
            mESCTool.feedEnter();
            mESCTool.feedLines(1);
            isSuccess = true;

        }else {
            isSuccess = true;
        }
        return isSuccess;
    }
}
