/*
 * Maps a bill's state to a status drawable and text, decides the pay way from its two freight
 * amounts, checks permissions against the list held in LogisticCache, and builds per-page receipt
 * print settings. Status lookups give flags precedence: a paused bill wins over one needing
 * confirmation. Only when neither flag is set is the status code looked up, in two static maps
 * keyed by the same six statuses. Lookups that find nothing return -1 or an empty string rather
 * than null. Each page-setting builder returns a new object on every call.
 */
package com.talbera.weipeilogistics.utils;

import android.app.Activity;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.status.PayWay;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.domain.status.TrackBillStatus;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;
import com.talbera.weipeilogistics.widget.popupwindow.InfoPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static com.talbera.logisticscore.domain.status.TrackBillStatus.ACCEPT;
import static com.talbera.logisticscore.domain.status.TrackBillStatus.BACK_SHEET;
import static com.talbera.logisticscore.domain.status.TrackBillStatus.CANCEL;
import static com.talbera.logisticscore.domain.status.TrackBillStatus.COMPLETE;
import static com.talbera.logisticscore.domain.status.TrackBillStatus.GET;
import static com.talbera.logisticscore.domain.status.TrackBillStatus.SIGN;

/**
 * 业务类数据工具类
 */
public class LogisticsUtils {
    //单据状态码和资源映射关系的Map
    private static final Map<TrackBillStatus, Integer> mSheetToResouceCodeMap;
    static {
        // Holds drawables for six statuses only; the paused and confirm states are not keys
        // because getBillStatusCode handles them through flags before this map is consulted.
        mSheetToResouceCodeMap = new HashMap<TrackBillStatus, Integer>();
        mSheetToResouceCodeMap.put(CANCEL, R.drawable.shape_sheet_status_cancel);
        mSheetToResouceCodeMap.put(ACCEPT, R.drawable.shape_sheet_status_accept);
        mSheetToResouceCodeMap.put(GET, R.drawable.shape_sheet_status_get);
        mSheetToResouceCodeMap.put(BACK_SHEET, R.drawable.shape_sheet_status_back);
        mSheetToResouceCodeMap.put(SIGN, R.drawable.shape_sheet_status_sign);
        mSheetToResouceCodeMap.put(COMPLETE, R.drawable.shape_sheet_status_complete);
    }

    //单据状态码和描述内容映射关系的Map
    private static final Map<TrackBillStatus, String> mSheetToResouceMap;
    static {
        // Descriptions come from each status's own getDesc, under the same six keys as the
        // drawable map, so both lookups cover the same codes.
        mSheetToResouceMap = new HashMap<TrackBillStatus, String>();
        mSheetToResouceMap.put(CANCEL, CANCEL.getDesc());
        mSheetToResouceMap.put(ACCEPT, ACCEPT.getDesc());
        mSheetToResouceMap.put(GET, GET.getDesc());
        mSheetToResouceMap.put(BACK_SHEET, BACK_SHEET.getDesc());
        mSheetToResouceMap.put(SIGN, SIGN.getDesc());
        mSheetToResouceMap.put(COMPLETE, COMPLETE.getDesc());
    }





    /**
     * 通过单据信息获取单据状态资源
     */
    public static int getBillStatusCode(TrackBillData data) {
        // -1 is the result for null data, and for a code that yields no status or a status missing
        // from the map.
        int resourceId = -1;
        if (data != null) {
            // The order sets precedence: a bill that is both paused and needing confirmation gets
            // the pause drawable.
            if (data.isPaused()) {
                resourceId = R.drawable.shape_sheet_status_pause;
            } else if(data.isNeedConfirm()){
                resourceId = R.drawable.shape_sheet_status_confrimed;
            } else {
                final TrackBillStatus status = TrackBillStatus.getByCode(data.getStatusCode());
                if (status != null && mSheetToResouceCodeMap.get(status) != null) {
                    // The Integer from the map is unboxed here; the null check above keeps the
                    // unboxing from failing.
                    resourceId = mSheetToResouceCodeMap.get(status);
                }
            }
        }
        return resourceId;
    }

    /**
     * 通过单据信息获取单据状态描述内容
     */
    public static String getBillStatus(TrackBillData data) {
        // An empty string, not null, is returned for null data or an unmapped status, so callers
        // can use the result as text directly.
        String billStatus = "";
        if (data != null) {

            if (data.isPaused()) {
                billStatus = TrackBillStatus.PAUSED.getDesc();
            } else if(data.isNeedConfirm()){
                billStatus = TrackBillStatus.CONFIRM.getDesc();
            } else {
                final TrackBillStatus status = TrackBillStatus.getByCode(data.getStatusCode());
                if (status != null && mSheetToResouceMap.get(status) != null) {
                    billStatus = mSheetToResouceMap.get(status);
                }
            }
        }
        return billStatus;
    }



    /**
     * 获取单据状态对应的资源
     */
    private static int getResourceOfStatus(TrackBillStatus status) {
        // Same lookup as the last branch of getBillStatusCode, without the paused and confirm
        // checks.
        if (status != null && mSheetToResouceCodeMap.get(status) != null) {
            return mSheetToResouceCodeMap.get(status);
        }
        return -1;
    }


    /**
     * 根据单据数据判断支付类型
     */
    public static PayWay getPayWayOfDeliverySheet(TrackBillData deliverySheetData) {
        //支付类型判断
        PayWay payWay = PayWay.NONE;
        // Each freight amount is compared with 0 exactly: unreach 5 with reach 0 gives UNREACH, 5
        // with 3 gives BOTH, and 0 with 3 gives REACH. The argument must not be null, since it is
        // dereferenced without a check.
        if(deliverySheetData.getUnreachReceivableFreght() == 0 && deliverySheetData.getReachReceivableFreight() == 0) {
            payWay = PayWay.NONE;
        } else if (deliverySheetData.getUnreachReceivableFreght() != 0 && deliverySheetData.getReachReceivableFreight() != 0) {
            payWay = PayWay.BOTH;
        } else if(deliverySheetData.getUnreachReceivableFreght() != 0) {
            payWay = PayWay.UNREACH;
        } else {
            payWay = PayWay.REACH;
        }
        return payWay;
    }

    /**
     * 验证业务权限
     */
    public static boolean checkBusinessPermission(PermissionType type) {
        // Defaults to false, so a null type, a null permission list and an empty list all deny.
        boolean hasPermission = false;
        if (type != null) {
            ArrayList<PermissionType> types = LogisticCache.getPermissionTypes();
            if (types != null  && !types.isEmpty()) {
                // Duplicates in the list make no difference; only whether an equal PermissionType
                // is present counts.
                hasPermission = types.contains(type);
            }
        }

        return hasPermission;
    }

    /**
     * 显示提示用户无此权限的dialog
     */
    public static InfoPopupWindow showPermissionDialog(Activity activity) {
        // The popup is already shown when returned, so callers get it only to keep or dismiss it.
        InfoPopupWindow infoPopupWindow = new InfoPopupWindow(activity);
        infoPopupWindow.setContent("没有此功能权限，请联系公司管理员");
        infoPopupWindow.setConfirmListener(null);
        infoPopupWindow.show();
        return infoPopupWindow;
    }
    /**
     * 获取默认设置
     */
    public static PrintReceiptPageSetting generateDefaultLanshouPageSetting(int page, boolean isUseQiedao) {
        PrintReceiptPageSetting printReceiptPageSetting = new PrintReceiptPageSetting();
        printReceiptPageSetting.setCurrentPage(page);
        // Only page 1 gets the delivery agreement and a 2-second print interval; other pages keep
        // both fees but no interval, and their interval seconds stay at the object's default.
        if (page == 1) {
            printReceiptPageSetting.setPrintDeliverAgreement(true);
            printReceiptPageSetting.setPrintUnreachDeliverFee(true);
            printReceiptPageSetting.setPrintReachDeliverFee(true);
            printReceiptPageSetting.setPrintInterval(true);
            printReceiptPageSetting.setPrintIntervalTimeInSeconds(2);
            printReceiptPageSetting.setUseQiedao(false);
        } else {
            printReceiptPageSetting.setPrintDeliverAgreement(false);
            printReceiptPageSetting.setPrintUnreachDeliverFee(true);
            printReceiptPageSetting.setPrintReachDeliverFee(true);
            printReceiptPageSetting.setPrintInterval(false);
            printReceiptPageSetting.setUseQiedao(false);
        }

        // Overrides the false set in both branches above, so the final value always equals
        // isUseQiedao.
        printReceiptPageSetting.setUseQiedao(isUseQiedao);

        //设置无法选择页底文案
        if (page == 1) {
            // Pages 1 to 3 each get a fixed footer; any other page number gets none here and keeps
            // the object's default.
            printReceiptPageSetting.setFooterText("发货联");
        } else if (page == 2){
            printReceiptPageSetting.setFooterText("配送联");
        } else if (page == 3) {
            printReceiptPageSetting.setFooterText("收货联");
        }

        return printReceiptPageSetting;
    }


    /**
     * 获取详情设置
     */
    public static PrintReceiptPageSetting generateDetailPageSetting(int page, boolean isUseQiedao) {
        PrintReceiptPageSetting printReceiptPageSetting = new PrintReceiptPageSetting();
        // Every page gets the agreement and both fees with no interval, unlike the create-flow
        // settings, where these differ by page.
        printReceiptPageSetting.setPrintDeliverAgreement(true);
        printReceiptPageSetting.setPrintUnreachDeliverFee(true);
        printReceiptPageSetting.setPrintReachDeliverFee(true);
        printReceiptPageSetting.setPrintInterval(false);
        printReceiptPageSetting.setUseQiedao(false);
        printReceiptPageSetting.setCurrentPage(page);
        // Replaces the earlier false, so the result follows isUseQiedao.
        printReceiptPageSetting.setUseQiedao(isUseQiedao);

        //第一联页底文案为补打联
        if (page == 1) {
            // Only page 1 gets a footer; later pages keep the object's default.
            printReceiptPageSetting.setFooterText("补打联");
        }

        return printReceiptPageSetting;
    }

}
