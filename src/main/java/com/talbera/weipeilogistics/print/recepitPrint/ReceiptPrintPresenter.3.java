package com.talbera.weipeilogistics.print.recepitPrint;

import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.esc.ESC;
import com.jq.printer.jpl.Text;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;

import org.apache.commons.lang3.StringUtils;

public class ReceiptPrintPresenter implements IPrintContract.IReceiptPrintPresenter{
    /**
     * One printer object is shared by every presenter instance, so all receipts write through the
     * same ESC buffer.
     */
    private static final JQPrinter mReceiptPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);

    /**
     * Lays out one receipt line by line in ESC mode and sends it to the printer. totalPage is used
     * only in the footer. The result is false only when the company or region header fails to
     * draw.
     */
    public boolean startPrintSimpleWithNoLineByEsc(TrackBillData deliverySheet, String companyName, PrintReceiptPageSetting printReceiptPageSetting, int totalPage){
        boolean isNeedPrintAgreement = true;
        boolean isNeedPrintUnreachFee = true;
        boolean isNeedPrintReachFee = true;
        boolean isNeedUseQiedao = false;

        // Without a setting object the agreement and both fees are printed, no cut is made and no
        // footer is printed.
        if(printReceiptPageSetting != null){
            isNeedPrintAgreement = printReceiptPageSetting.isPrintDeliverAgreement();
            isNeedPrintUnreachFee = printReceiptPageSetting.isPrintUnreachDeliverFee();
            isNeedPrintReachFee = printReceiptPageSetting.isPrintReachDeliverFee();
            isNeedUseQiedao = printReceiptPageSetting.isUseQiedao();
        }


        // only failures before the header lines are printed report false
        boolean resut = false;

        ESC esc = mReceiptPrinter.esc;
        int x_top = 0;
        int y_firstLineTop = 0;
        int contentOrderTextLength = 0;
        int x_value = 0;

        // The shared ESC state and text settings are set up again at the start of every receipt,
        // before anything is drawn.
        esc.init();
        esc.wakeUp();
        com.jq.printer.esc.Text bmpText = esc.text;
        bmpText.init();
        esc.setDefaultMargin();

        // The do/while(false) block runs once; each break skips everything after it, including
        // flushBuffer at the end, so a failed line leaves the rest of the receipt unsent.
        do{
            String toprint;
            //打印公司的抬头
            if(StringUtils.isEmpty(companyName)){companyName = "";}
            toprint = companyName;
            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x16,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            //打印发货信息
            String regionDesc = deliverySheet.getFullAbbrec();
            if(regionDesc == null) regionDesc = "";
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(regionDesc);
            if(StringUtils.isNotEmpty(deliverySheet.getRegionName())){
                strBuilder.append("(");
                strBuilder.append(deliverySheet.getRegionName());
                strBuilder.append(")");
            }
            toprint = strBuilder.toString();
            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x32, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,toprint)){
                sendFailMessage("打印失败");
                break;
            }
            // From here on the method returns true even if a later line fails and breaks out,
            // because resut is never set back to false.
            resut = true;
            esc.defaultEnter();

            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.TEXT_ENLARGE.NORMAL, "发货时间")){
                sendFailMessage("打印失败");
                break;
            }
            // With x_top and contentOrderTextLength both 0, values start at column 120. The second
            // column's labels sit at 280 and its values at 400.
            x_value = x_top + 120 + contentOrderTextLength;
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.TEXT_ENLARGE.NORMAL, deliverySheet.getCreateAt())){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.TEXT_ENLARGE.NORMAL, "收件人")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getReceiver().trim();
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x32, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "电话")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getReceiverPhone();
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x24, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "收货地址")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getReceiverAddress();
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();



            //打印条形码
            bmpText.setAlign(Printer_define.ALIGN.CENTER);
            // The barcode encodes the plain sheet number. The appointment marker added below
            // appears only in the text line.
            esc.barcode.code128_auto_drawOut(Printer_define.ALIGN.CENTER, ESC.BAR_UNIT.x1, 100, ESC.BAR_TEXT_POS.BOTTOM, null, deliverySheet.getSheetNo());
            //换行结束
            esc.defaultEnter();

            // The barcode is centered, so alignment goes back to left for the lines that follow.
            bmpText.setAlign(Printer_define.ALIGN.LEFT);
            String sheetNo = deliverySheet.getSheetNo();
            int appointmentSheetId = deliverySheet.getAppointmentSheetId();

            //运单号后面添加预约标志
            if(sheetNo == null) sheetNo = "";
            // Only a positive appointment id marks the sheet. Zero or a negative id leaves the
            // number unchanged.
            if(appointmentSheetId > 0){
                sheetNo = sheetNo + "(预约)";
            }
            if(!bmpText.drawOut(160, y_firstLineTop, ESC.FONT_HEIGHT.x16, false,
                    ESC.TEXT_ENLARGE.HEIGHT_DOUBLE, sheetNo)){
                sendFailMessage("打印失败");
                break;
            }

            esc.feedEnter();

            //托运人
            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "托运人")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getSender();
            if(toprint == null) toprint = "";
            toprint = toprint.trim();
            //发货人添加电话号码
            StringBuilder namePhoneBuilder = new StringBuilder();
            namePhoneBuilder.append(toprint);
            if(StringUtils.isNotEmpty(deliverySheet.getSenderPhone())){
                namePhoneBuilder.append("(");
                namePhoneBuilder.append(deliverySheet.getSenderPhone());
                namePhoneBuilder.append(")");
            }
            toprint = namePhoneBuilder.toString();
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            bmpText.setAlign(Printer_define.ALIGN.LEFT);
            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "班次")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getScheduledBus();
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }

            if(!bmpText.drawOut(x_top + 280, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "品名")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getGoods();
            if(StringUtils.isEmpty(deliverySheet.getGoods()) ) toprint = "";
            // Names longer than six characters keep their first seven characters plus an ellipsis.
            // For example, a ten-character name prints as seven characters and "…".
            if(toprint.length() > 6){
                String oldStr = toprint;
                toprint = oldStr.substring(0, 7);
                toprint += "…";

            }
            if(!bmpText.drawOut(x_top + 400, y_firstLineTop, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();


            // The rows below are placed by index times distance, so the first row sits at 300,
            // then 330 and 360.
            int distance = 30;
            int index = 10;

            if(!bmpText.drawOut(x_top, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "包装")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getPackaging();
            if(!bmpText.drawOut(x_value, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }

            if(!bmpText.drawOut(x_top + 280, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "回单要求")){
                sendFailMessage("打印失败");
                break;
            }
            if(deliverySheet.isReceipt()){
                toprint = "是";
            }
            else{
                toprint = "否";
            }
            if(!bmpText.drawOut(x_top + 400, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            index += 1;
            if(!bmpText.drawOut(x_top, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "付费方式")){
                sendFailMessage("打印失败");
                break;
            }
            double reachFreight = deliverySheet.getReachReceivableFreight(); //到付
            double unreachFeight = deliverySheet.getUnreachReceivableFreght(); //现付
            double backfreight =  deliverySheet.getBackFreight(); //补付
            boolean isOnlyOne = true;
            StringBuilder payWayBuilder = new StringBuilder();
            // Each fee above zero names its own pay way; once a second one is found the label
            // becomes "多项付款". For example, 10 paid now and 5 on arrival give "多项付款", and only a
            // back fee of 3 gives "补缴". With all three at zero an empty label is printed.
            if(unreachFeight > 0){
                isOnlyOne = false;
                payWayBuilder.append("现付");
            }
            if(reachFreight > 0){
                //如果已经有一种在表示了中了
                if(!isOnlyOne){
                    payWayBuilder = new StringBuilder("多项付款");
                }
                else{
                    isOnlyOne = false;
                    payWayBuilder.append("到付");
                }
            }
            if(backfreight > 0){
                //如果已经有一种在表示了中了
                if(!isOnlyOne){
                    payWayBuilder = new StringBuilder("多项付款");
                }
                else{
                    payWayBuilder.append("补缴");
                }

            }

            if(!bmpText.drawOut(x_value, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x16, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, payWayBuilder.toString())){
                sendFailMessage("打印失败");
                break;
            }

            if(!bmpText.drawOut(x_top + 280, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "交货方式")){
                sendFailMessage("打印失败");
                break;
            }
            int deliverWayType = deliverySheet.getDeliveryWay();
            String deliveryWay = "";
            // Only 0 and 1 have labels; any other delivery way prints an empty value.
            if(deliverWayType == 0){
                deliveryWay = "送货";
            }
            else if(deliverWayType == 1){
                deliveryWay = "自提";
            }
            if(!bmpText.drawOut(x_top + 400, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, deliveryWay)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            index += 1;
            if(!bmpText.drawOut(x_top, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "运输费用")){
                sendFailMessage("打印失败");
                break;
            }

            StringBuilder sb = new StringBuilder();
            // The back fee always counts. Arrival and paid-now fees count only when their setting
            // flags are on. For example, fees of 5, 10 and 20 with only the arrival flag on give
            // 25.
            double totalFreche = 0.0;
            totalFreche += backfreight;
            if(isNeedPrintReachFee){
                totalFreche += reachFreight;
            }
            if(isNeedPrintUnreachFee){
                totalFreche += unreachFeight;
            }
            // A fee total of exactly zero prints "---" instead of a price.
            if(totalFreche == 0){
                sb.append("---");
            }
            else{
                sb.append(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFreche));
            }

            if(!bmpText.drawOut(x_value, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, sb.toString())){
                sendFailMessage("打印失败");
                break;
            }

            if(!bmpText.drawOut(x_top + 280, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "数量")){
                sendFailMessage("打印失败");
                break;
            }
            int quantity = deliverySheet.getQuantity();
            String quantityStr = Integer.toString(quantity);
            sb = new StringBuilder();
            sb.append(quantityStr);
            sb.append("件");
            if(!bmpText.drawOut(x_top + 400, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, sb.toString())){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();
            index += 1;


            if(!bmpText.drawOut(x_top, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "托运代收")){
                sendFailMessage("打印失败");
                break;
            }

            double collectPrice = deliverySheet.getGoodsExpense();
            if(!bmpText.drawOut(x_value, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,  com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(collectPrice))){
                sendFailMessage("打印失败");
                break;
            }

            if(!bmpText.drawOut(x_top + 280, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "费用合计")){
                sendFailMessage("打印失败");
                break;
            }
            // The grand total uses the same filtered fee total, so switched-off fees are left out
            // here too.
            double totalPrice = totalFreche + collectPrice;
            if(!bmpText.drawOut(x_top + 400, y_firstLineTop + (index - 1) * distance, ESC.FONT_HEIGHT.x24, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,  com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalPrice))){
                sendFailMessage("打印失败");
                break;
            }

            //备注
            esc.defaultEnter();
            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "备注：")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getComments();
            if(!bmpText.drawOut(x_value, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x16, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();


            // Unlike the lines above, the results of the agreement and footer drawOut calls are
            // not checked, so a false result here does not stop the print.
            if(isNeedPrintAgreement){
                bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                        ESC.TEXT_ENLARGE.NORMAL, "托运协议:");
                toprint = getDeliverAgreementOfCompany();
                bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                        ESC.TEXT_ENLARGE.NORMAL, toprint);
                esc.defaultEnter();
            }

            // The page footer appears only when a setting object is given. For example, page 2 of
            // 5 prints "2/5 " followed by the footer text.
            if(printReceiptPageSetting != null){
                StringBuilder footerbuilder = new StringBuilder();
                footerbuilder.append(printReceiptPageSetting.getCurrentPage());
                footerbuilder.append("/");
                footerbuilder.append(totalPage);
                footerbuilder.append(" ");
                footerbuilder.append(printReceiptPageSetting.getFooterText());
                bmpText.drawOut(x_top, y_firstLineTop, ESC.TEXT_ENLARGE.HEIGHT_DOUBLE, footerbuilder.toString());
            }
            esc.defaultEnter();
            esc.defaultEnter();
            esc.feedLines(2);

            // The three extra feeds and the cut command run only when the setting turns cutting
            // on. The default is off.
            if(isNeedUseQiedao){
                esc.defaultEnter();
                esc.defaultEnter();
                esc.defaultEnter();
                esc.sendCutCommand();
            }
            esc.flushBuffer();


        } while(false);

        return resut;
    }


}
