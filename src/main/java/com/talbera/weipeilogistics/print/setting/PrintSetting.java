/*
 * Holds the agreement setting type and fee setting currently selected for a sheet. Both stay null
 * until their setter is called. Neither setter checks its value, so callers must handle null when
 * reading.
 */
package com.talbera.weipeilogistics.print.setting;

public class PrintSetting {

    private DeliverAgreementSettingType currentSheetAgreementSettingType;
    private PrintFeeSetting currentPrintFeeSetting;

    public DeliverAgreementSettingType getCurrentSheetAgreementSettingType() {
        return currentSheetAgreementSettingType;
    }

    public void setCurrentSheetAgreementSettingType(DeliverAgreementSettingType currentSheetAgreementSettingType) {
        this.currentSheetAgreementSettingType = currentSheetAgreementSettingType;
    }

    public PrintFeeSetting getCurrentPrintFeeSetting() {
        return currentPrintFeeSetting;
    }

    public void setCurrentPrintFeeSetting(PrintFeeSetting currentPrintFeeSetting) {
        this.currentPrintFeeSetting = currentPrintFeeSetting;
    }
}
