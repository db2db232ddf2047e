package com.talbera.weipeilogistics.camera;

/**
 * What the scan screen was opened for. code is the action the server checks a scanned sheet
 * against (POST api/user/checking/delivery_sheets/{no}); MAIN and TAKE_EXPRESS check nothing.
 */
public enum ScanPageType {
    MAIN(null), TAKE_EXPRESS(null), CLAIM("claim"), SIGN("sign"), SETTLE("settle"), CASH_BACK("cash_back"), PAUSE("pause");

    private String code;

    ScanPageType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
