/*
 * Carries the action flags and freight totals of a delivery-detail response, which Gson fills from
 * the snake_case keys named in each @SerializedName while the Java names stay camelCase. The class
 * only stores and returns values: setters take any number without checks, and a key absent from
 * the JSON leaves its field at Java's default of false or 0. Every field is a primitive, so Java
 * serialization works on it without further setup.
 */
package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliverDetailMetaData implements Serializable {
    @SerializedName("can_cash_back")
    private boolean canCashBack;
    @SerializedName("can_pause")
    private boolean canPause;
    @SerializedName("can_recovery")
    private boolean canRecovery;

    /**
     * The field name differs from its JSON key, so renaming the field leaves parsing intact, but
     * changing the annotation value breaks it.
     */
    @SerializedName("receivable_goods_expense")
    private double goodExpense;                 //所有代收的货款合计
    @SerializedName("unreach_receivable_freight")
    private double unReachFreight;              //未签收应收运费合计
    @SerializedName("reached_receivable_freight")
    private double reachedFreight;              //签收成功应收运费合计
    @SerializedName("back_freight")
    private double backFreight;                 //回单应收运费合计
    /**
     * An int kept beside the boolean canPause and taken as sent, with no range check.
     */
    @SerializedName("can_pause_type")
    private int canPauseType;

    /**
     * The boolean getters use the isX form, so bean-style tools see the properties as canCashBack,
     * canPause and canRecovery.
     */
    public boolean isCanCashBack() {
        return canCashBack;
    }

    public void setCanCashBack(boolean canCashBack) {
        this.canCashBack = canCashBack;
    }

    public boolean isCanPause() {
        return canPause;
    }

    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }

    public boolean isCanRecovery() {
        return canRecovery;
    }

    public void setCanRecovery(boolean canRecovery) {
        this.canRecovery = canRecovery;
    }

    public double getGoodExpense() {
        return goodExpense;
    }

    public void setGoodExpense(double goodExpense) {
        this.goodExpense = goodExpense;
    }

    public double getUnReachFreight() {
        return unReachFreight;
    }

    public void setUnReachFreight(double unReachFreight) {
        this.unReachFreight = unReachFreight;
    }

    public double getReachedFreight() {
        return reachedFreight;
    }

    public void setReachedFreight(double reachedFreight) {
        this.reachedFreight = reachedFreight;
    }

    public double getBackFreight() {
        return backFreight;
    }

    public void setBackFreight(double backFreight) {
        this.backFreight = backFreight;
    }

    public int getCanPauseType() {
        return canPauseType;
    }

    public void setCanPauseType(int canPauseType) {
        this.canPauseType = canPauseType;
    }

    @Override
    public String toString() {
        // The text form covers the three flags and the four amounts and is meant for logging.
        return "DeliverDetailMetaData{" +
                "canCashBack=" + canCashBack +
                ", canPause=" + canPause +
                ", canRecovery=" + canRecovery +
                ", goodExpense=" + goodExpense +
                ", unReachFreight=" + unReachFreight +
                ", reachedFreight=" + reachedFreight +
                ", backFreight=" + backFreight +
                '}';
    }
}
