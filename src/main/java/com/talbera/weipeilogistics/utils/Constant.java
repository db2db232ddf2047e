/*
 * Collects shared string constants: date and time format patterns, configuration values, and key
 * names for the data the screens exchange, plus identifiers for the Weex pages. Every member is a
 * static final String. Code that writes a value and code that reads it must both reference the
 * same constant, so changing a value changes the key on both sides.
 */
package com.talbera.weipeilogistics.utils;

public class Constant {
    /**
     * SimpleDateFormat-style pattern; HH is the 24-hour hour, so 14:05 stays 14:05 rather than
     * 02:05.
     */
    public final static String SIMPLE_TIME_FORMAT = "HH:mm";
    /**
     * MM is the month and dd the day of month; lowercase mm would mean minutes.
     */
    public final static String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Month and day only, separated by a dot, with no year.
     */
    public final static String SIMPLE_DATE_DISPLAY_FORMAT = "MM.dd";

    /**
     * Configuration values handed to callers as they are; nothing here validates them.
     */
    public final static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public final static String MERCHANT_NUMBER = "YOUR_MERCHANT_NUMBER";

    /**
     * The EXTRA_ prefix does not always appear in the value, for example EXTRA_SHEET_NO holds
     * sheet_no, so refer to keys by constant rather than retyping the string.
     */
    public final static String EXTRA_USER_INFO = "extra_user_info";
    public final static String EXTRA_COMPANY_INFO = "extra_company_info";
    public final static String EXTRA_TOKEN = "extra_token";
    public final static String EXTRA_SHEET_NO = "sheet_no";
    public final static String EXTRA_SHEET_DATA = "sheet_data";
    public final static String EXTRA_DEFAULT_PAGE = "default_print_page";
    public final static String EXTRA_DEFAULT_CREATE_PAGE = "default_create_print_page";
    public final static String EXTRA_DEFAULT_DETAIL_PAGE = "default_detail_print_page";
    public final static String EXTRA_DEFAULT_ADDRESS = "extra_default_address";
    public final static String EXTRA_STATION_LIST = "extra_station_list";
    public final static String EXTRA_DEFAULT_PRINTER_TYPE = "default_printer_type";
    public final static String EXTRA_DEFAULT_RECEIPT_PRINT_SETTING = "default_receipt_print_setting";
    public final static String EXTRA_SCAN_PAGE_TYPE = "scan_page_type";
    public final static String EXTRA_SCAN_TYPE = "scan_type";
    public final static String EXTRA_OPERATION_SHEETS = "settle_sheets";
    public final static String EXTRA_CLAIM_SHEETS = "claim_sheets";
    public final static String RETURN_USER_INFO = "return_user_info";
    public final static String USER_AGREEMENT = "http://www.logistics-app.example/app3/Agreement.html";
    public final static String WEIPEI_CONTACT_PHONE_NUMBER = "000-00000000";

    public final static String DEFAULT_LABEL_ADDRESS = "default_label_address";

    /**
     * These IS_ constants, here and further down, hold key names, not the flag values themselves.
     */
    public final static String IS_COMMON_MERCHANT = "is_common_merchant";
    public static final String IS_REPLACE_MERCHANT = "is_replace_merchant";

    public static final String SHEET_ATTRIBUTE_PARAM = "sheet_attribute_param";
    public static final String IS_AMEND = "is_amend";

    public static final String SHIPPING_INFO = "shipping_info";
    public static final String SHIPPING_INFO_AMEND = "shipping_info_amend";
    public static final String DELIVERY_RECEIVER_INFO = "delivery_info";
    public static final String DELIVER_SHEET_INFO = "deliver_sheet_info";
    public final static String APPOINTMENT_INFO = "appointment_info";//预约取件信息
    public final static String APPOINTMENT_CHECK_INFO = "appointment_check_info";//预约取件信息
    public final static String EXTRA_APPOINTMENT_DATA = "appointment_data";//运单信息
    public final static String WAYBILL_LIST = "waybill_info";
    public final static String STATION_INFO = "station_info";
    public final static String DELIVER_SHEET_NO = "deliver_sheet_no";
    public final static String RETURNED_SHEET_NO = "returned_sheet_no";
    public final static String BUS_ID = "bus_id";
    public final static String SHEET_ATTRIBUTE = "sheet_attribute";
    /**
     * Distinct from IS_AMEND: the two values differ, so the keys are not interchangeable.
     */
    public static final String IS_AMEND_SHEET = "is_amend_sheet";
    public static final String SHIPPING_STATION_ID = "shipping_station_id";
    public static final String IS_APPOINTMENT_INFO = "is_appointment_info";
    public static final String IS_GOTO_DETAIL = "is_goto_detail";
    public static final String EQUIPMENT_TYPE = "equipment_type";
    public final static String RETURNED_SHEET_TYPE = "returned_sheet_type";
    /**
     * Holds a value, the literal today, rather than a key name like its neighbours.
     */
    public final static String RETURNED_SHEET_TYPE_NEWEST_DATE = "today";
    public final static String IS_APPOINTMENT_SHEET = "is_appointment_sheet";
    public final static String IS_NEW_RETURNED_SHEET = "is_new_returned_sheet";
    public static final String RETURNED_SHEET_LIST = "returned_sheet_list";
    public static final String RETURNED_SHEET_PARAM = "returned_sheet_param";
    public static final String RETURNED_SHEET_STATISTICS = "returned_sheet_statistics";
    public static final String RETURNED_IS_NEED_CHOSE = "returned_is_need_chose";

    /**
     * Begins with a question mark, so it reads as a query-string fragment rather than a plain key.
     */
    public static final String WEEX_SAMPLES_KEY = "?weex-samples";

    // 固定参数
    public static final String WEEX_TPL_KEY = "_wx_tpl";

    /**
     * These five differ only in their final segment, which names the page; the full string has to
     * match exactly wherever it is compared.
     */
    public static final String WEEX_INTENT_CATEGORY_STATEMENT = "com.talbera.weipeilogistics.android.intent.category.WEEX.statement";
    public static final String WEEX_INTENT_CATEGORY_UN_PAYMENT = "com.talbera.weipeilogistics.android.intent.category.WEEX.un_payment";
    public static final String WEEX_INTENT_CATEGORY_MONTHLY_SETTLE = "com.talbera.weipeilogistics.android.intent.category.WEEX.monthly_settle";
    public static final String WEEX_INTENT_CATEGORY_SETTLE_DELIVERY = "com.talbera.weipeilogistics.android.intent.category.WEEX.settle_delivery";
    public static final String WEEX_INTENT_CATEGORY_SETTLE_CHARGE = "com.talbera.weipeilogistics.android.intent.category.WEEX.settle_charge";
}
