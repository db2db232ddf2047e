package com.talbera.logisticscore.domain.status;

/**
 * How the freight is paid. type is the int kept in DeliverySheetParam.paymentType (and given by
 * an appointment sheet's freight_pay_way); text is the label the user picks.
 */
public enum PaymentType {
    SPOT_PAYMENT(0, "现付"), FREIGHT_COLLECT(1, "到付"), MULTITERM(2, "多项付款");

    private int type;
    private String text;

    PaymentType(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
