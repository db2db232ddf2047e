/*
 * Holds the default print choices for two sheets, a create sheet and a detail sheet, each with its
 * own agreement setting and its own fee setting. All four fields start null and are filled only
 * through the setters. Getters return the stored references, so changing a PrintFeeSetting
 * obtained here also changes this holder. toString places each PrintFeeSetting's own text inside
 * its output.
 */
package com.talbera.weipeilogistics.print.setting;

import java.io.Serializable;

public class DefaultPrintSetting implements Serializable{
    /**
     * Agreement choice per sheet, kept separate so the two sheets can differ, e.g. OPEN_FIRST for
     * the create sheet and CLOSE for the detail sheet.
     */
    private DeliverAgreementSettingType createSheetAgreementType;
    private DeliverAgreementSettingType detailSheetAgreementType;

    private PrintFeeSetting createSheetFeeType;
    private PrintFeeSetting detailSheetFeeType;

    public DeliverAgreementSettingType getCreateSheetAgreementType() {
        return createSheetAgreementType;
    }

    public void setCreateSheetAgreementType(DeliverAgreementSettingType createSheetAgreementType) {
        this.createSheetAgreementType = createSheetAgreementType;
    }

    public DeliverAgreementSettingType getDetailSheetAgreementType() {
        return detailSheetAgreementType;
    }

    public void setDetailSheetAgreementType(DeliverAgreementSettingType detailSheetAgreementType) {
        this.detailSheetAgreementType = detailSheetAgreementType;
    }

    public PrintFeeSetting getCreateSheetFeeType() {
        return createSheetFeeType;
    }

    public void setCreateSheetFeeType(PrintFeeSetting createSheetFeeType) {
        this.createSheetFeeType = createSheetFeeType;
    }

    public PrintFeeSetting getDetailSheetFeeType() {
        return detailSheetFeeType;
    }

    public void setDetailSheetFeeType(PrintFeeSetting detailSheetFeeType) {
        this.detailSheetFeeType = detailSheetFeeType;
    }

    @Override
    public String toString() {
        return "DefaultPrintSetting{" +
                "createSheetAgreementType=" + createSheetAgreementType +
                ", detailSheetAgreementType=" + detailSheetAgreementType +
                ", createSheetFeeType=" + createSheetFeeType +
                ", detailSheetFeeType=" + detailSheetFeeType +
                '}';
    }
}
