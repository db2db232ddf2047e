/*
 * Maps the "data" object into a TrackBillData. The nested DeliverySheet describes a flat sheet
 * record with sender, receiver, freight amounts and credentials, and the data field does not refer
 * to it.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.TrackBillData;

public class CreateDeliverySheetResponse extends LogisticResponse {


    public static class DeliverySheet {

        /**
         * Kept as the raw string from the JSON; no date parsing happens here.
         */
        @SerializedName("created_at")
        private String createdAt;

        /**
         * This is a primitive int, so a missing or null "id" leaves 0, which cannot be told apart
         * from a real zero.
         */
        @SerializedName("id")
        private int id;

        /**
         * Read from the key "lanshou" and stored as an int under the name lanshouId.
         */
        @SerializedName("lanshou")
        private int lanshouId;

        @SerializedName("no")
        private String no;

        @SerializedName("sender")
        private String sender;

        @SerializedName("receiver")
        private String receiver;

        /**
         * The three amounts are parsed as double, so a value such as 0.1 is held inexactly and
         * sums of these amounts can drift by tiny fractions.
         */
        @SerializedName("receivable_goods_expense")
        private double receivableGoodsExpense;

        @SerializedName("reached_receivable_freight")
        private double reachedReceivableFreight;

        /**
         * The key "unreach_receivable_freight" lacks the "ed" that its reached counterpart has,
         * and it must match the server key exactly.
         */
        @SerializedName("unreach_receivable_freight")
        private double unReachReceivableFreight;

        /**
         * Both credential fields are kept as plain strings, and this class does no format checks
         * on them.
         */
        @SerializedName("receiver_credential")
        private String receiverCredential;

        @SerializedName("sender_credential")
        private String senderCredential;

        /**
         * Quantity arrives as a string, not a number, so callers must parse it before doing any
         * arithmetic.
         */
        @SerializedName("quantity")
        private String quantity;

        public double getUnReachReceivableFreight() {
            return unReachReceivableFreight;
        }

        public void setUnReachReceivableFreight(double unReachReceivableFreight) {
            this.unReachReceivableFreight = unReachReceivableFreight;
        }

        public double getReachedReceivableFreight() {
            return reachedReceivableFreight;
        }

        public void setReachedReceivableFreight(double reachedReceivableFreight) {
            this.reachedReceivableFreight = reachedReceivableFreight;
        }

        public double getReceivableGoodsExpense() {
            return receivableGoodsExpense;
        }

        public void setReceivableGoodsExpense(double receivableGoodsExpense) {
            this.receivableGoodsExpense = receivableGoodsExpense;
        }

        public String getReceiverCredential() {
            return receiverCredential;
        }

        public void setReceiverCredential(String receiverCredential) {
            this.receiverCredential = receiverCredential;
        }

        public String getSenderCredential() {
            return senderCredential;
        }

        public void setSenderCredential(String senderCredential) {
            this.senderCredential = senderCredential;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public int getLanshouId() {
            return lanshouId;
        }

        public void setLanshouId(int lanshouId) {
            this.lanshouId = lanshouId;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    @SerializedName("data")
    private TrackBillData data;

    public TrackBillData getData() {
        return data;
    }

    public void setData(TrackBillData data) {
        this.data = data;
    }
}
