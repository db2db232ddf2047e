package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a delivery sheet (waybill). Relations requested through "include" (fromStation,
 * toStation, senderMerchant, receiverMerchant, collectionSheets, logs, cashBackSheets, company)
 * arrive wrapped as {"data": ...}, so each one has its own nested wrapper class. Two sheets are
 * equal when their sheet numbers are equal.
 */
public class TrackBillData implements Serializable {
    @SerializedName("no")
    private String sheetNo;

    /**
     * Raw status code, see TrackBillStatus.
     */
    @SerializedName("status")
    private int statusCode;

    /**
     * 0 when the sheet was not created from an appointment.
     */
    @SerializedName("appointment_sheet_id")
    private int appointmentSheetId;

    //货号简称
    @SerializedName("abbre_desc")
    private String abbreDesc;

    /**
     * The full article number: the destination's short names from the top region down, printed
     * as the address abbreviation on receipts and labels.
     */
    @SerializedName("full_abbrec")
    private String fullAbbrec;

    @SerializedName("created_at")
    private String createAt;

    @SerializedName("sign_time")
    private String signTime;

    @SerializedName("backed_sign_time")
    private String backedSignTime;

    @SerializedName("transferred_at")
    private String transferredAt;

    @SerializedName("sender_id")
    private int senderId;
    @SerializedName("sender")
    private String sender;
    @SerializedName("sender_phone")
    private String senderPhone;
    @SerializedName("sender_address")
    private String senderAddress;
    @SerializedName("sender_type")
    private int senderType;

    @SerializedName("receiver_id")
    private int receiverId;
    @SerializedName("receiver")
    private String receiver;
    @SerializedName("receiver_phone")
    private String receiverPhone;
    @SerializedName("receiver_address")
    private String receiverAddress;
    @SerializedName("receiver_type")
    private int receiverType;

    @SerializedName("receiver_region_id")
    private int regionId;
    @SerializedName("receiver_region_name")
    private String regionName;

    @SerializedName("goods")
    private String goods;
    @SerializedName("packaging")
    private String packaging;
    @SerializedName("packages")
    private List<SheetPackageInfo> packagingInfoList;
    @SerializedName("quantity")
    private int quantity; //货物件数
    @SerializedName("comments")
    private String comments;
    @SerializedName("scheduled_bus")
    private String scheduledBus;
    @SerializedName("ferry_bus_comment")
    private String ferryBusComment;

    @SerializedName("is_receipt")
    private boolean receipt; //是否回单
    /**
     * See DeliveryWay: 0 delivery, 1 self pick-up.
     */
    @SerializedName("delivery_way")
    private int deliveryWay;
    @SerializedName("monthly_settlement")
    private boolean monthly;

    @SerializedName("receivable_goods_expense")
    private double goodsExpense; //代收货款
    @SerializedName("unreach_receivable_freight")
    private double unreachReceivableFreght; //现付运费
    @SerializedName("reached_receivable_freight")
    private double reachReceivableFreight; //到付运费
    @SerializedName("back_freight")
    private double backFreight; //补缴运费
    @SerializedName("commission_charge")
    private double poundage; //代收手续费

    @SerializedName("is_paused")
    private boolean paused;
    /**
     * See PauseItemType.
     */
    @SerializedName("pause_type")
    private int pauseType;
    @SerializedName("pause_category")
    private int pauseCategory;
    @SerializedName("pause_category_desc")
    private String pauseCategoryDesc;
    @SerializedName("can_pause")
    private boolean canPause;

    @SerializedName("need_confirm")
    private boolean needConfirm;
    @SerializedName("is_rejected")
    private boolean rejected;
    @SerializedName("is_loaded")
    private boolean loading;
    @SerializedName("is_settled")
    private boolean settled;
    @SerializedName("is_lose_reported")
    private boolean loseReported;
    @SerializedName("is_all_cash_backed")
    private boolean allCashBacked;
    @SerializedName("is_freight_changed")
    private boolean freightChanged;
    @SerializedName("is_goods_expense_changed")
    private boolean goodsExpenseChanged;

    @SerializedName("can_settle")
    private boolean canSettle;
    @SerializedName("advance_settlement")
    private boolean advanceSettlement;
    /**
     * Why the sheet cannot be settled; may be null.
     */
    @SerializedName("unsettle_reason")
    private String unSettleReason;
    @SerializedName("able_to_cash_back")
    private boolean ableToCashBack;

    @SerializedName("fromStation")
    private StationData fromStation;
    @SerializedName("toStation")
    private StationData toStation;
    @SerializedName("senderMerchant")
    private SenderMerchant senderMerchant;
    @SerializedName("receiverMerchant")
    private ReceiverMerchant receiverMerchant;
    @SerializedName("collectionSheets")
    private CollectSheet collectSheet;
    @SerializedName("logs")
    private LogInfo logInfo;
    @SerializedName("cashBackSheets")
    private CashBackSheet cashBackSheet;
    @SerializedName("company")
    private CompanyData company;

    /**
     * Per-sheet meta sent with list items (claim user and cash-back statistics).
     */
    @SerializedName("meta")
    private CashBackStatisticsBean meta;

    /**
     * Client-side: the detail response's meta, set by the presenter.
     */
    private DeliverDetailMetaData statisticsMeta;
    /**
     * Client-side: derived from statisticsMeta's can_pause_type by the presenter.
     */
    private PauseDisplayMode pauseDisplayMode;

    // Client-side list state.
    private boolean isCheck;
    private String title;
    private boolean isShowTitle;
    private boolean isHideInterval;

    /**
     * Builds from-station short name + last 4 chars of the sheet number + "-" + quantity +
     * to-station short name, e.g. "A5678-3B", from the given bill (not from this one). Missing
     * parts add nothing; a null bill gives "".
     */
    public String generateArticleNumber(TrackBillData billData) {
        if (billData == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(shortNameOf(billData.getFromStation()));
        String no = billData.getSheetNo();
        if (no != null && no.length() >= 4) {
            builder.append(no.substring(no.length() - 4));
        }
        builder.append("-");
        builder.append(billData.getQuantity());
        builder.append(shortNameOf(billData.getToStation()));
        return builder.toString();
    }

    private static String shortNameOf(StationData stationData) {
        if (stationData == null || stationData.getStation() == null
                || stationData.getStation().getPivotData() == null) {
            return "";
        }
        String shortName = stationData.getStation().getPivotData().getShortName();
        return shortName == null ? "" : shortName;
    }

    /**
     * Reached freight from meta's cash-back statistics; 0 when meta or the statistics are missing.
     */
    public double getCashBackStasticsReachFreight() {
        if (meta == null || meta.getCashBackStatistics() == null) {
            return 0;
        }
        return meta.getCashBackStatistics().getReachedFreight();
    }

    /**
     * Goods expense from meta's cash-back statistics; 0 when meta or the statistics are missing.
     */
    public double getCashBackStasticsGoodsFee() {
        if (meta == null || meta.getCashBackStatistics() == null) {
            return 0;
        }
        return meta.getCashBackStatistics().getGoodsExpense();
    }

    public String getSheetNo() {
        return sheetNo;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getAppointmentSheetId() {
        return appointmentSheetId;
    }

    public String getAbbreDesc() {
        return abbreDesc;
    }

    public String getFullAbbrec() {
        return fullAbbrec;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getBackedSignTime() {
        return backedSignTime;
    }

    public String getTransferredAt() {
        return transferredAt;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public int getSenderType() {
        return senderType;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public int getReceiverType() {
        return receiverType;
    }

    public int getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getGoods() {
        return goods;
    }

    public String getPackaging() {
        return packaging;
    }

    /**
     * Never null: an empty list when the key is absent.
     */
    public List<SheetPackageInfo> getPackagingInfoList() {
        return packagingInfoList != null ? packagingInfoList : new ArrayList<SheetPackageInfo>();
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getComments() {
        return comments;
    }

    public String getScheduledBus() {
        return scheduledBus;
    }

    public String getFerryBusComment() {
        return ferryBusComment;
    }

    public boolean isReceipt() {
        return receipt;
    }

    public int getDeliveryWay() {
        return deliveryWay;
    }

    public boolean isMonthly() {
        return monthly;
    }

    public double getGoodsExpense() {
        return goodsExpense;
    }

    public void setGoodsExpense(double goodsExpense) {
        this.goodsExpense = goodsExpense;
    }

    public double getUnreachReceivableFreght() {
        return unreachReceivableFreght;
    }

    public void setUnreachReceivableFreght(double unreachReceivableFreght) {
        this.unreachReceivableFreght = unreachReceivableFreght;
    }

    public double getReachReceivableFreight() {
        return reachReceivableFreight;
    }

    public void setReachReceivableFreight(double reachReceivableFreight) {
        this.reachReceivableFreight = reachReceivableFreight;
    }

    public double getBackFreight() {
        return backFreight;
    }

    public double getPoundage() {
        return poundage;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getPauseType() {
        return pauseType;
    }

    public int getPauseCategory() {
        return pauseCategory;
    }

    public String getPauseCategoryDesc() {
        return pauseCategoryDesc;
    }

    public boolean isCanPause() {
        return canPause;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public boolean isRejected() {
        return rejected;
    }

    /**
     * True when the sheet is already loaded on a truck.
     */
    public boolean isLoading() {
        return loading;
    }

    public boolean isSettled() {
        return settled;
    }

    public boolean isLoseReported() {
        return loseReported;
    }

    public boolean isAllCashBacked() {
        return allCashBacked;
    }

    public boolean isFreightChanged() {
        return freightChanged;
    }

    public boolean isGoodsExpenseChanged() {
        return goodsExpenseChanged;
    }

    public boolean isCanSettle() {
        return canSettle;
    }

    public boolean isAdvanceSettlement() {
        return advanceSettlement;
    }

    public void setAdvanceSettlement(boolean advanceSettlement) {
        this.advanceSettlement = advanceSettlement;
    }

    public String getUnSettleReason() {
        return unSettleReason;
    }

    public boolean isAbleToCashBack() {
        return ableToCashBack;
    }

    public StationData getFromStation() {
        return fromStation;
    }

    public StationData getToStation() {
        return toStation;
    }

    public SenderMerchant getSenderMerchant() {
        return senderMerchant;
    }

    public ReceiverMerchant getReceiverMerchant() {
        return receiverMerchant;
    }

    public CollectSheet getCollectSheet() {
        return collectSheet;
    }

    public LogInfo getLogInfo() {
        return logInfo;
    }

    public CashBackSheet getCashBackSheet() {
        return cashBackSheet;
    }

    public CompanyData getCompany() {
        return company;
    }

    public CashBackStatisticsBean getMeta() {
        return meta;
    }

    public DeliverDetailMetaData getStatisticsMeta() {
        return statisticsMeta;
    }

    public void setStatisticsMeta(DeliverDetailMetaData statisticsMeta) {
        this.statisticsMeta = statisticsMeta;
    }

    public PauseDisplayMode getPauseDisplayMode() {
        return pauseDisplayMode;
    }

    public void setPauseDisplayMode(PauseDisplayMode pauseDisplayMode) {
        this.pauseDisplayMode = pauseDisplayMode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Local grouping fields, set by the list presenters: the day title of the bill's group,
     * whether this bill opens its group and whether it closes it.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public boolean isHideInterval() {
        return isHideInterval;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public void setHideInterval(boolean hideInterval) {
        isHideInterval = hideInterval;
    }

    /**
     * Equality is by sheet number only, so a re-fetched copy of a sheet matches the original in
     * list contains/remove.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrackBillData that = (TrackBillData) o;
        return sheetNo != null ? sheetNo.equals(that.sheetNo) : that.sheetNo == null;
    }

    @Override
    public int hashCode() {
        return sheetNo != null ? sheetNo.hashCode() : 0;
    }

    /**
     * The sheet as one line of the taking-in and print logs (FileLog): number, status, parties,
     * goods and fees. Leaves out the included relations and the screen-only fields.
     */
    @Override
    public String toString() {
        return "TrackBillData{" +
                "sheetNo='" + sheetNo + '\'' +
                ", statusCode=" + statusCode +
                ", abbreDesc='" + abbreDesc + '\'' +
                ", createAt='" + createAt + '\'' +
                ", sender='" + sender + '\'' +
                ", senderPhone='" + senderPhone + '\'' +
                ", receiver='" + receiver + '\'' +
                ", receiverPhone='" + receiverPhone + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", regionName='" + regionName + '\'' +
                ", goods='" + goods + '\'' +
                ", packaging='" + packaging + '\'' +
                ", quantity=" + quantity +
                ", comments='" + comments + '\'' +
                ", scheduledBus='" + scheduledBus + '\'' +
                ", receipt=" + receipt +
                ", deliveryWay=" + deliveryWay +
                ", monthly=" + monthly +
                ", goodsExpense=" + goodsExpense +
                ", unreachReceivableFreght=" + unreachReceivableFreght +
                ", reachReceivableFreight=" + reachReceivableFreight +
                '}';
    }

    /**
     * Wrapper of an included station: {"data": {...}}.
     */
    public static class StationData implements Serializable {
        @SerializedName("data")
        private StationInfo station;

        public StationInfo getStation() {
            return station;
        }
    }

    /**
     * Wrapper of the included sender merchant: {"data": {...}}.
     */
    public static class SenderMerchant implements Serializable {
        @SerializedName("data")
        private MerchantInfo merchant;

        public MerchantInfo getMerchant() {
            return merchant;
        }
    }

    /**
     * Wrapper of the included receiver merchant: {"data": {...}}.
     */
    public static class ReceiverMerchant implements Serializable {
        @SerializedName("data")
        private MerchantInfo merchant;

        public MerchantInfo getMerchant() {
            return merchant;
        }
    }

    /**
     * Wrapper of the included company: {"data": {...}}.
     */
    public static class CompanyData implements Serializable {
        @SerializedName("data")
        private CompanyInfo companyData;

        public CompanyInfo getCompanyData() {
            return companyData;
        }
    }

    /**
     * Wrapper of the included collection sheets (one per fee part, see CollectionSheetType).
     */
    public static class CollectSheet implements Serializable {
        @SerializedName("data")
        private List<CollectionSheet> data;

        public List<CollectionSheet> getData() {
            return data;
        }
    }

    /**
     * Wrapper of the included operation logs.
     */
    public static class LogInfo implements Serializable {
        @SerializedName("data")
        private List<LogData> data;

        public List<LogData> getData() {
            return data;
        }
    }

    /**
     * One operation log entry; also built locally to carry a phone number to dial.
     */
    public static class LogData implements Serializable {
        @SerializedName("phone")
        private String phone;
        /**
         * What was done, e.g. "揽收" or "认领".
         */
        @SerializedName("content")
        private String content;
        /**
         * Who did it, and at which station.
         */
        @SerializedName("user_name")
        private String userName;
        @SerializedName("station_name")
        private String stationName;
        @SerializedName("created_at")
        private String createdAt;

        public String getContent() {
            return content;
        }

        public String getUserName() {
            return userName;
        }

        public String getStationName() {
            return stationName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Wrapper of the included returned (cash-back) sheets that contain this sheet.
     */
    public static class CashBackSheet implements Serializable {
        @SerializedName("data")
        private List<ReturnedSheet> sheets;

        public List<ReturnedSheet> getSheets() {
            return sheets;
        }
    }

    /**
     * Per-sheet meta of list items.
     */
    public static class CashBackStatisticsBean implements Serializable {
        @SerializedName("claim_user")
        private String claimUser; //认领人

        @SerializedName("cash_back_statistics")
        private CashBackStatisticsInfo cashBackStatistics;

        /**
         * Same key as ReturnedSheet.MetaBean: "collectionSheet_statistics".
         */
        @SerializedName("collectionSheet_statistics")
        private List<CollectionSheetStatistics> collectionSheetStatistics;

        public String getClaimUser() {
            return claimUser;
        }

        public CashBackStatisticsInfo getCashBackStatistics() {
            return cashBackStatistics;
        }

        public List<CollectionSheetStatistics> getCollectionSheetStatistics() {
            return collectionSheetStatistics;
        }
    }

    /**
     * Cash-back amounts of one sheet; same keys as meta.ChargeStatistics.
     */
    public static class CashBackStatisticsInfo implements Serializable {
        @SerializedName("receivable_goods_expense")
        private double goodsExpense; //应收货款
        @SerializedName("unreach_receivable_freight")
        private double unReachFreight; //现付运费
        @SerializedName("reached_receivable_freight")
        private double reachedFreight; //到付运费
        @SerializedName("back_freight")
        private double backFreight; //补缴运费

        public double getGoodsExpense() {
            return goodsExpense;
        }

        public double getUnReachFreight() {
            return unReachFreight;
        }

        public double getReachedFreight() {
            return reachedFreight;
        }

        public double getBackFreight() {
            return backFreight;
        }
    }

    /**
     * Paid amount of one collection type (see CollectionSheetType). collectionType is a public
     * field because callers read it directly.
     */
    public static class CollectionSheetStatistics implements Serializable {
        @SerializedName("collection_type")
        public int collectionType;

        @SerializedName("paid_amount")
        private double paidAmount;

        public double getPaidAmount() {
            return paidAmount;
        }
    }
}
