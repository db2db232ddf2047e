/*
 * Translates a permission record into one of nineteen permission kinds using the record's name
 * string. Each constant is built with its name, and a static map from the same strings to the
 * constants is filled once at class load, after all constants exist. getByPermissionInfo reads the
 * PermissionInfo's name and looks it up in that map. Adding a constant therefore needs a matching
 * map entry; without one, lookups for its name return null.
 */
package com.talbera.logisticscore.domain.status;

import com.talbera.logisticscore.domain.PermissionInfo;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public enum PermissionType {
    LAN_SHOU("collect_goods"),//揽收货物
    RETURN_MONEY("payment_delivery_sheet"), //回款
    CONFIRM_RECEIVE("assign_delivery_sheet"),//确认收货
    SETTLE("settle_delivery_sheet"), //结算
    QUERY_SHEET("query_delivery_sheet"), //查询单据
    PULL_CAR("visit_loading"),//拉车
    OPERATE_PULL_CAR("operate_loading"),//操作拉车(删除单据)
    UPDATE_SHEET("change_delivery_sheet"),//运单修改
    CANCEL_SHEET("cancel_delivery_sheet"),//运单取消
    SIGN("sign_delivery_sheet"),//运单签收
    PAUSE_TRANSACTION("pause_delivery_sheet"),//业务暂停
    QUERY_APPOINTMENT("query_appointment_sheet"),//查询预约单
    BACK_DELIVER("back_delivery_sheet"),//返单
    LOSE_REPOET("lose_report"),//失单审批
    VISIT_ARREAR_MERCHANT("visit_arrear_merchant"),//欠款商户拜访
    RECOVER_CANCEL_SHEET("recover_cancelled_sheet"),//恢复已作废
    PERMISSION_RETURN_UNIFY("payment_for_station"),//虚拟网点回款权限
    PERMISSION_UPDATE_SHEET_FEE_AFTER_SIGNED("update_sheet_fee_after_signed"),	//修改已签收运费
    OFFLINE_RETURN_CONFIRM("offline_cashback_confirm");//待回款确认和信控回款确认

    private String name;

    /**
     * Keyed by the exact, case-sensitive permission name; HashMap.get returns null for any key the
     * map lacks.
     */
    private static final HashMap<String, PermissionType> map = new HashMap<>();

    static {
        map.put("collect_goods", LAN_SHOU);
        map.put("payment_delivery_sheet", RETURN_MONEY);
        map.put("assign_delivery_sheet", CONFIRM_RECEIVE);
        map.put("settle_delivery_sheet", SETTLE);
        map.put("query_delivery_sheet", QUERY_SHEET);
        map.put("visit_loading", PULL_CAR);
        map.put("operate_loading", OPERATE_PULL_CAR);
        map.put("change_delivery_sheet", UPDATE_SHEET);
        map.put("cancel_delivery_sheet", CANCEL_SHEET);
        map.put("sign_delivery_sheet", SIGN);
        map.put("pause_delivery_sheet", PAUSE_TRANSACTION);
        map.put("query_appointment_sheet", QUERY_APPOINTMENT);
        map.put("back_delivery_sheet", BACK_DELIVER);
        map.put("lose_report", LOSE_REPOET);
        map.put("visit_arrear_merchant", VISIT_ARREAR_MERCHANT);
        map.put("recover_cancelled_sheet", RECOVER_CANCEL_SHEET);
        map.put("payment_for_station", PERMISSION_RETURN_UNIFY);
        map.put("update_sheet_fee_after_signed", PERMISSION_UPDATE_SHEET_FEE_AFTER_SIGNED);
        map.put("offline_cashback_confirm", OFFLINE_RETURN_CONFIRM);
    }

    PermissionType(String name) {
        this.name = name;
    }

    /**
     * Returns null in three cases: a null record; a null or empty name, since StringUtils.isEmpty
     * covers both; or a name absent from the map. For example, "sign_delivery_sheet" yields SIGN,
     * while "Sign_delivery_sheet" or " " yields null.
     */
    public static PermissionType getByPermissionInfo(PermissionInfo permissionInfo) {
        if (permissionInfo == null) {
            return null;
        }
        String permissionName = permissionInfo.getName();
        if (StringUtils.isEmpty(permissionName)) {
            return null;
        }
        return map.get(permissionName);
    }
}
