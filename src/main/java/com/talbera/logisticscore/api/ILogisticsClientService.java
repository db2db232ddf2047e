/*
 * Declares, as a Retrofit interface, the client side of a logistics backend's HTTP API: delivery
 * sheets and their claim, sign, pause, cancel, loss and reorder actions, plus cash-back sheets,
 * truck loading, stations, merchants, the user account and an exchange account with its
 * transactions. A Retrofit instance builds the implementation, and every method only returns a
 * Call, which sends nothing until execute or enqueue is invoked and can run once unless cloned.
 * Apart from login, password recovery and verification codes, every method puts its token argument
 * unchanged into the Authorization header. Paths without a leading slash resolve against the base
 * URL's path, but those starting with "/" resolve from the host root.
 */
package com.talbera.logisticscore.api;

import com.talbera.logisticscore.param.BatchClaimParam;
import com.talbera.logisticscore.param.BatchOperationParam;
import com.talbera.logisticscore.param.CheckSheetOperationParam;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.logisticscore.param.DeliverySheetsManagerParam;
import com.talbera.logisticscore.param.FindPasswordParam;
import com.talbera.logisticscore.param.LoginParam;
import com.talbera.logisticscore.param.RegionInfoParam;
import com.talbera.logisticscore.param.ReorderCancelParam;
import com.talbera.logisticscore.param.ReorderParam;
import com.talbera.logisticscore.param.RequestPauseSheetParam;
import com.talbera.logisticscore.param.RequestReorderParam;
import com.talbera.logisticscore.param.RequestSettleCounterParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.logisticscore.param.SheetsBatchManagerParam;
import com.talbera.logisticscore.param.TruckLoadingParam;
import com.talbera.logisticscore.param.UpdateCommentParam;
import com.talbera.logisticscore.param.UpdateFeeAfterSignParam;
import com.talbera.logisticscore.param.UpdateMerchantParam;
import com.talbera.logisticscore.param.UpdateReturnSheetCommentParam;
import com.talbera.logisticscore.param.UpdateReturnedSheetParam;
import com.talbera.logisticscore.param.UpdateTransactionsParam;
import com.talbera.logisticscore.param.UpdateTruckLoadingParam;
import com.talbera.logisticscore.param.UserInfoParam;
import com.talbera.logisticscore.param.VerifyCodeParam;
import com.talbera.logisticscore.param.WXPayParam;
import com.talbera.logisticscore.response.AppointmentSheetsResponse;
import com.talbera.logisticscore.response.CanReturnedListResponse;
import com.talbera.logisticscore.response.CanReturnedUserListResponse;
import com.talbera.logisticscore.response.CheckSheetOperationResponse;
import com.talbera.logisticscore.response.ClaimedResponse;
import com.talbera.logisticscore.response.CommonMerchantResponse;
import com.talbera.logisticscore.response.CompanyInfoResponse;
import com.talbera.logisticscore.response.CompanyStationsResponse;
import com.talbera.logisticscore.response.CreateDeliverySheetResponse;
import com.talbera.logisticscore.response.DeliverSheetAttributesResponse;
import com.talbera.logisticscore.response.FerrySheetsResponse;
import com.talbera.logisticscore.response.GetTrackBillDetailResponse;
import com.talbera.logisticscore.response.GetTrackBillListResponse;
import com.talbera.logisticscore.response.GetTransactionsResponse;
import com.talbera.logisticscore.response.LoadingStatisticsResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.MainOperationResponse;
import com.talbera.logisticscore.response.PausedSheetListResponse;
import com.talbera.logisticscore.response.QztAccountInfoResponse;
import com.talbera.logisticscore.response.QztLinkInfoResponse;
import com.talbera.logisticscore.response.QztTransactionsResponse;
import com.talbera.logisticscore.response.ReorderCancelResponse;
import com.talbera.logisticscore.response.RequestClaimableSheetListResponse;
import com.talbera.logisticscore.response.RequestMerchantResponse;
import com.talbera.logisticscore.response.RequestPermissionsResponse;
import com.talbera.logisticscore.response.RequestReturnableShopListResponse;
import com.talbera.logisticscore.response.ReturnedSheetListResponse;
import com.talbera.logisticscore.response.ReturnedSheetResponse;
import com.talbera.logisticscore.response.ReturnedSheetStatisticsResponse;
import com.talbera.logisticscore.response.SettleCounterResponse;
import com.talbera.logisticscore.response.SettleListResponse;
import com.talbera.logisticscore.response.StationInfoResponse;
import com.talbera.logisticscore.response.TruckLoadingRecordResponse;
import com.talbera.logisticscore.response.TruckLoadingResponse;
import com.talbera.logisticscore.response.UpdateTransactionsResponse;
import com.talbera.logisticscore.response.UserInfoResponse;
import com.talbera.logisticscore.response.VersionResponse;
import com.talbera.logisticscore.response.WXPayResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 物流 api
 */
public interface ILogisticsClientService {

    /**
     * Retrofit always sends the int query values, because an int can never be null, so status,
     * sender_id, receiver_id and page always appear in the URL. For example, sender_id 0 is sent
     * as "sender_id=0" and is not left out. The String values keyword and include are left out of
     * the URL entirely when they are null. The caller must pass the status code it wants, and the
     * inline comment lists the codes the server takes.
     */
    @GET("api/appointment_sheets")
    Call<AppointmentSheetsResponse> appointmentSheet(
            @Header("Authorization") String token,
            @Query("status") int status,     // 状态   1 待预约 2 已预约 3 拒绝 4 已验货 6 取消
            @Query("keyword") String keyword,
            @Query("sender_id") int sender_id,
            @Query("receiver_id") int receiver_id,
            @Query("page") int pageNo,
            @Query("include") String include
    );

    /**
     * Retrofit expands each List query parameter into one repeated key per element, so
     * merchant_ids [4, 9] becomes "merchant_ids[]=4&merchant_ids[]=9", and a null list adds
     * nothing. The userids and user_ids parameters share the same name "user_ids[]", so their
     * values join under that one key: userids [3] with user_ids [5] sends
     * "user_ids[]=3&user_ids[]=5". The caller supplies the Accept header value itself. Only page
     * is an int and is always sent, while every String filter is dropped when it is null.
     */
    @GET("api/company/can_payment/delivery_sheets")
    Call<CanReturnedListResponse> canReturnedList(
            @Header("Authorization") String token,
            @Header("Accept") String acceptApplciation,
            @Query("date") String date, //	可选	日期
            @Query("user_ids[]") List<Integer> userids,  //	可选	用户
            @Query("merchant_ids[]") List<Integer> merchant_ids,//	可选	商家
            @Query("page") int page,
            @Query("is_paused") String is_paused,   // 可选 是否暂停
            @Query("keyword") String keyword,  //可选	单号, 发件人、手机号， 收件人，手机号、收件人地址
            @Query("create_date_start") String create_date_start, //开单日期start - end
            @Query("create_date_end") String create_date_end,
            @Query("receive_date_start") String receive_date_start, //提货日期start - end
            @Query("receive_date_end") String receive_date_end,
            @Query("user_ids[]") List<Integer> user_ids   //只搜索某用户的单
    );

    @GET("api/company/can_payment/users")
    Call<CanReturnedUserListResponse> canReturnedUserList(
            @Header("Authorization") String token,
            @Query("date") String date     // 日期  YYYY-MM 月份  不传显示全部
            );

    /***
     * 已揽件运单列表
     * @param sort  排序规则  desc 默认, store_id 按加盟商排序
     * @param query_range 查询范围  company 默认, branch 组内订单
     */
    @GET("api/user/claimed/delivery_sheets")
    Call<ClaimedResponse> claimedDeliver(
            @Header("Authorization") String token,
            @Query("page") int page,    // int  否  页码
            @Query("status") int status,   // int  否 状态
            @Query("need_confirm") String needConfirm,    // boolean 否 是否只展示有确认费用要求的单，默认为否
            @Query("keyword") String keyword,        // 	string  否  快递单号/商家编码, 寄件人、手机号， 收件人，手机号
            @Query("sort") String sort,  //desc 默认, store_id 按加盟商排序  门店端需要
            @Query("query_range") String query_range,  //company 默认, branch 组内订单 门店端需要
            @Query("user_ids[]") List<Integer> user_ids
    );

    /**
     * 商家验收 获取公司商家信息
     * @param searchString  模糊关键字   (公司、负责人、收货人)
     * @param include        关联设置若以多个逗号分割
     * @param station_id    指定站点  不用传
     * @param excludeIds  排除某个站点下的商家
     */
    @GET("api/company/merchants")
    Call<CommonMerchantResponse> commonMerchant(
            @Header("Authorization") String token,
            @Query("keyword") String searchString,
            @Query("page") int pageNo,
            @Query("include") String include,
            @Query("station_id") String station_id,
            @Query("exclude_station_ids[]")List<Integer> excludeIds
    );

    /**
     * 获取公司信息
     * @param token 用户令牌
     */
    @GET("api/company")
    Call<CompanyInfoResponse> companyInfo(@Header("Authorization") String token);

    /**
     * 公司站点列表
     * @param token 用户令牌
     */
    @GET("api/company/stations")
    Call<CompanyStationsResponse> companyStations(@Header("Authorization") String token);

    /**
     * 开单
     * @param clientType 返回数据的版本搜索
     */
    @POST("api/delivery_sheets")
    Call<CreateDeliverySheetResponse> createDeliverySheet(@Header("Authorization") String token,
                                                          @Header("client-type") String clientType,
                                                          @Body DeliverySheetParam param);

    /**
     * 额外费用开单
     */
    @POST("api/cash_back_sheets")
    Call<ReturnedSheetResponse> createReturnedSheet(@Header("Authorization") String token,
                                                    @Body ReturnedSheetParam param);

    /**
     * 根据单号获取单子详情
     * @param sheetNo 运单号
     * @param include 包含关系 如果包含多种关系逗号分割 - attributes ,logs, checkings...
     */
    @GET("api/delivery_sheets/{no}")
    Call<GetTrackBillDetailResponse> getTrackBillDetail(@Header("Authorization") String token,
                                                        @Path("no") String sheetNo,
                                                        @Query("include") String include,
                                                        @Query("need_cashback_statistics") boolean need_cashback_statistics);

    /**
     * 获取单子列表
     * @param status 单子状态
     * @param keyword 搜索关键字
     * @param include 包含关系 如果包含多种关系逗号分割 - attributes ,logs, checkings...
     * @param start_date 起始时间
     * @param end_date   结束时间
     * @param from_station_id 出发站点id
     * @param to_station_id 目的地站点id
     * @param pageNo 页码
     * @param is_loaded 是否在车上
     */
    @GET("api/delivery_sheets")
    Call<GetTrackBillListResponse> getTrackBillList(@Header("Authorization") String token,
                                                    @Query("status") int status,
                                                    @Query("keyword") String keyword,
                                                    @Query("include") String include,
                                                    @Query("start_date") String start_date,
                                                    @Query("end_date") String end_date,
                                                    @Query("from_station_id[]") List<Integer> from_station_id,
                                                    @Query("to_station_id[]") List<Integer> to_station_id,
                                                    @Query("page") int pageNo,
                                                    @Query("is_loaded") String is_loaded,
                                                    @Query("type") String type,
                                                    @Query("station_id") int station_id,
                                                    @Query("is_paused") String is_paused,
                                                    @Query("need_confirm") String need_confirm,
                                                    @Query("user_ids[]") List<Integer> user_ids
                                                    );


    /**
     * 获取单子列表
     */
    @GET("api/delivery_sheets")
    Call<GetTrackBillListResponse> getTrackBillList(
            @Header("Authorization") String token,
            @QueryMap Map<String, String> param);

    /**
     * 装车统计
     * @param from_id 出发站点id
     * @param to_id 目的地站点id
     */
    @GET("api/delivery_sheets/loading_statistics")
    Call<LoadingStatisticsResponse> loadingStatistics(@Header("Authorization") String token,
                                                      @Query("from_station_id") int from_id,
                                                      @Query("to_station_id[]") List<Integer> to_id);

    /**
     * 登录
     */
    @POST("api/tokens")
    Call<LoginResponse> login(@Body LoginParam param);

    /**
     * 求赚通的账户信息
     */
    @GET("api/exchange/profile")
    Call<QztAccountInfoResponse> qztInfo(@Header("Authorization") String token);

    /**
     * 求赚通登录
     */
    @GET("api/exchange/login")
    Call<QztLinkInfoResponse> qztLogin(@Header("Authorization") String token);

    /**
     * 求赚通注销
     */
    @DELETE("api/exchange")
    Call<LogisticResponse> qztReLogin(@Header("Authorization") String token);

    /**
     * 求赚通注册
     */
    @GET("api/exchange/register")
    Call<QztLinkInfoResponse> qztRegister(@Header("Authorization") String token);

    /**
     * 求赚通交易流水
     */
    @GET("api/exchange/transactions")
    Call<QztTransactionsResponse> qztTransactions(@Header("Authorization") String token,
                                                  @Query("page") int page,
                                                  @Query("page_size") int page_size);

    /**
     * 刷新token
     */
    @PUT("api/tokens")
    Call<LoginResponse> refreshToken(@Header("Authorization") String token);

    /**
     * 订单重下
     * @param sheetNo 单号
     */
    @POST("api/backed/delivery_sheets/{no}")
    Call<GetTrackBillDetailResponse> reorder(@Header("Authorization") String token,
                                             @Path("no") String sheetNo,
                                             @Body ReorderParam param);

    /**
     * 暂停件 / 作废件列表
     */
    @GET("api/paused/delivery_sheets")
    Call<PausedSheetListResponse> requestPausedList(@Header("Authorization") String token,
                                                                    @Query("keyword") String keyword,
                                                                    @Query("type") String type, // paused - 暂停件 cancelled - 作废件
                                                                    @Query("pause_category") int pause_category,     // 暂停件分类
                                                                    @Query("start_date") String start_date,
                                                                    @Query("end_date") String end_date,
                                                                    @Query("page") int page,
                                                                    @Query("user_ids[]")  List<Integer> user_ids//派送员Id
    );




    /**
     * 批量取消揽件
     */
    @HTTP(method = "DELETE", path = "api/user/claimed/delivery_sheets", hasBody = true)
    Call<LogisticResponse> requestBatchCancelClaimSheet(@Header("Authorization") String token, @Body BatchClaimParam param);

    /**
     * 箱单 - 批量取消揽件
     */
    @HTTP(method = "DELETE", path = "api/user/claimed/delivery_sheets", hasBody = true)
    Call<LogisticResponse> requestBatchCancelClaimSheet(@Header("Authorization") String token, @Body HashMap<String, List<String>> body);

    /**
     * 批量暂停件
     */
    @POST("api/paused/delivery_sheets")
    Call<LogisticResponse> requestBatchPauseSheetList(@Header("Authorization") String token, @Body BatchOperationParam param);

    /**
     * 箱单 - 批量恢复暂停件
     */
    @HTTP(method = "DELETE", path = "api/paused/delivery_sheets", hasBody = true)
    Call<LogisticResponse> requestBatchRestorePausedSheet(@Header("Authorization") String token, @Body HashMap<String, List<String>> body);

    /**
     * 取消揽件
     */
    @DELETE("api/claimed/delivery_sheets/{no}")
    Call<GetTrackBillDetailResponse> requestCancelClaimSheet(@Header("Authorization") String token, @Path("no") String sheetNo);

    /**
     * 作废单号
     * @param sheetNo 运单号
     *
     */
    @POST("api/cancelled/delivery_sheets/{no}")
    Call<GetTrackBillDetailResponse> requestCancelSheet(@Header("Authorization") String token, @Path("no") String sheetNo);

    /**
     * 验货相关
     *
     */
    @POST("/api/user/checking/delivery_sheets/{no}")
    Call<CheckSheetOperationResponse> requestCheckSheeetOperation(@Header("Authorization") String token, @Path("no") String no, @Body CheckSheetOperationParam param);

    /**
     * 批量揽件
     */
    @POST("api/user/claimed/delivery_sheets")
    Call<LogisticResponse> requestClaimBatchSheet(@Header("Authorization") String token, @Body BatchClaimParam param);

    /**
     * 揽件
     */
    @POST("api/claimed/delivery_sheets/{no}")
    Call<GetTrackBillDetailResponse> requestClaimSheet(@Header("Authorization") String token, @Path("no") String sheetNo);

    /**
     * 揽件列表
     * @param no 根据单号搜索
     * @param isLoaded 是否已装车
     * @param status -1 - 待揽件 ， 2 -- 待派送 ， 0 - 已取消
     * @param sort 排序规则  新增 desc 默认, store_id 按加盟商排序
     */
    @GET("api/user/claimable/delivery_sheets")
    Call<RequestClaimableSheetListResponse> requestClaimableSheetList(@Header("Authorization") String token,
                                                                      @Query("no[]") List<String> no,
                                                                      @Query("is_loaded") boolean isLoaded,
                                                                      @Query("keyword") String keyword,
                                                                      @Query("status") int status,
                                                                      @Query("page") int pageNo,
                                                                      @Query("sort") String sort);

    /**
     * 取消遗失件
     */
    @DELETE("api/losed/delivery_sheets/{no}")
    Call<LogisticResponse> requestDeliverSheetLossCancel(@Header("Authorization") String token, @Path("no") String sheetNo);

    /**
     * 遗失件
     */
    @POST("api/losed/delivery_sheets/{no}")
    Call<LogisticResponse> requestDeliverSheetLoused(@Header("Authorization") String token, @Path("no") String sheetNo);

    /**
     * 找回密码
     */
    @PUT("api/users/password")
    Call<LogisticResponse> requestFindPassword(@Body FindPasswordParam param);


    /**
     * 根据车次设置的ID,找到对应的运单列表
     * @param carnum int   车次设置ID
     * @param ScheduledBusIngId  Integer[] 选择某些车次
     * @param RegionId Integer[]  区域id
     * @param pageNo  页数
     */

    @GET("api/ferry_buses/{id}/delivery_sheets")
    Call<FerrySheetsResponse> requestGetFerryDetailSheets(
            @Header("Authorization")String token,
            @Path("id") int carnum,
            @Query("scheduled_bus[]") List<Integer> ScheduledBusIngId,
            @Query("region[]") List<Integer> RegionId,
            @Query("delivery_way") int delivery_way,  //0 所有, 1 自提, 2 配送
            @Query("page") int pageNo
    );

    /**
     * 通过 快递单号查询 该单所属商家信息
     * @param delivery_code 快递单号
     */
    @GET("api/merchants")
    Call<RequestMerchantResponse> requestGetMerchantInfoByDeliverCode(
            @Header("Authorization") String token,
            @Query("delivery_code") String delivery_code
    );
    /**
     * 求赚通订单详情
     */
    @GET("api/qzt/transactions/{trans_no}")
    Call<GetTransactionsResponse> requestGetTransactions(@Header("Authorization") String token, @Path("trans_no") String transNo);

    /**
     * 主要操作
     */
    @GET("api/user/dashboard")
    Call<MainOperationResponse> requestMainOperation(@Header("Authorization") String token);

    /*
    * 额外费用 - 线下确认
    * */
    @POST("api/offline_confirmed/cash_back_sheets/{no}")
    Call<LogisticResponse> requestOfflineReturnedConfirm(@Header("Authorization") String token, @Path("no") String no);

    /**
     * 暂停单号
     * @param remark remark ，String，备注
     * @param pause_category   int，分类，需按照后台配置暂停时的分类填写
     * @param checked   checked ，boolean，是否默认在异常运单中勾选
     * @param sheetNo 运单号
     */
    @POST("api/paused/delivery_sheets/{no}")
    Call<GetTrackBillDetailResponse> requestPauseTrasaction(@Header("Authorization") String token,
                                                            @Path("no") String sheetNo,
                                                            @Body RequestPauseSheetParam param);

    /**
     * 获取用户权限
     */
    @GET("api/user/permissions")
    Call<RequestPermissionsResponse> requestPermissions(
            @Header("Authorization") String token);

    /**
     * 重下编辑重发
     */
    @PUT("api/backed/delivery_sheets/{no}")
    Call<ReorderCancelResponse> requestReorderCancel(@Header("Authorization") String token, @Path("no") String sheetNo, @Body ReorderCancelParam param);



    /**
     * 恢复作废 即 取消作废
     */
    @DELETE("api/cancelled/delivery_sheets/{no}")
    Call<LogisticResponse> requestRestoreCancelSheet(@Header("Authorization") String token, @Path("no") String sheetNo);

    /**
     * 恢复暂停
     */
    @DELETE("api/paused/delivery_sheets/{no}")
    Call<GetTrackBillDetailResponse> requestRestoreTrasaction(@Header("Authorization") String token, @Path("no") String sheetNo);


    /**
     * 退货
     * @param sheetNo 运单号
     *
     */
    @POST("api/backed/delivery_sheets/{no}")
    Call<GetTrackBillDetailResponse> requestReturnSheet(@Header("Authorization") String token, @Path("no") String sheetNo, @Body RequestReorderParam param);

    /**
     * 调用额外费用开单
     */

    @GET("api/can_payment/merchants")
    Call<RequestReturnableShopListResponse> requestReturnableShops(
            @Header("Authorization") String token,
            @Header("Accept")String accept
    );

    /**
     * 统计金额
     */
    @POST("api/counter")
    Call<SettleCounterResponse> requestSettleCounter(@Header("Authorization") String token, @Body RequestSettleCounterParam param);

    /**
     * 结算统计
     */
    @GET("api/can_settled/delivery_sheets")
    Call<SettleListResponse> requestSettleList(@Header("Authorization") String token, @Query("keyword") String keyword, @Query("page") int page, @Query("station_id[]") List<Integer> station_ids);

    /**
     * 结算
     */
    @POST("api/settled/delivery_sheets/{no}")
    Call<LogisticResponse> requestSettleSheet(@Header("Authorization") String token, @Path("no") String sheetNo);

    /**
     *  运单属性  的列表  开单选择
     *
     */
    @GET("api/company/delivery_sheet_attributes")
    Call<DeliverSheetAttributesResponse> requestSheetAttributes(
            @Header("Authorization") String token,
            @Query("type") String type,// distance - 按距离计算 , route - 按线路计费, weight - 按重量计算, price - 合同价
            @Query("page") int page,
            @Query("keyword") String keyword  // ==== 线路收费 ====
    );

    /*
     * =========== 签收相关  ===============
     */
    /**
     * 批量签收
     */
    @POST("api/user/signed/delivery_sheets")
    Call<LogisticResponse> requestSignBatchSheetList(@Header("Authorization") String token, @Body BatchClaimParam param);

    /**
     * 签收
     * @param sheetNo 运单号
     *
     */
    @POST("api/signed/delivery_sheets/{no}")
    Call<GetTrackBillDetailResponse> requestSignSheet(@Header("Authorization") String token, @Path("no") String sheetNo);

    /**
     * 签收后修改
     */
    @PATCH("api/signed/delivery_sheets/{no}")
    Call<LogisticResponse> requestUpdateAfterSign(@Header("Authorization") String token, @Path("no") String sheetNo, @Body UpdateFeeAfterSignParam param);

    /**
     * 调用额外费用记录-仅更新备注
     */
    @PUT("api/cash_back_sheets/{no}/comment")
    Call<ReturnedSheetResponse> requestUpdateReturnSheetComment(
            @Header("Authorization") String token,
            @Path("no")String no,
            @Body UpdateReturnSheetCommentParam param
            );

    /**
     * 取消订单
     */
    @PATCH("/api/qzt/transactions/{trans_no}")
    Call<UpdateTransactionsResponse> requestUpdateTransactions(@Header("Authorization") String token, @Path("trans_no") String transNo, @Body UpdateTransactionsParam param);

    /**
     *  验证码
     */
    @POST("api/verify_code")
    Call<LogisticResponse> requestVerifyCode(@Body VerifyCodeParam param);

    /**
     * 充值
     */
    @POST("/api/qzt/transactions")
    Call<WXPayResponse> requestWXPay(@Header("Authorization") String token, @Body WXPayParam param);

    /**
     * 额外费用转账
     */
    @POST("api/cash_back_sheets/{no}/transfer")
    Call<QztLinkInfoResponse> returned(@Header("Authorization") String token, @Path("no") String sheetNo);

    /**
     * 额外费用开单详情
     */
    @GET("api/cash_back_sheets/{no}")
    Call<ReturnedSheetResponse> returnedDetail(@Header("Authorization") String token, @Path("no") String sheetNo, @Query("include") String include);

    /**
     *  额外费用记录  免签公司
     *  start_data end_date 是 YYYY-MM-DD 格式的日期
     *  page				页数
     */
    @GET("api/cash_back_sheets")
    Call<ReturnedSheetListResponse> returnedRecordSheet(
            @Header("Authorization") String token,
            @Query("start_date")String start_data,
            @Query("end_date")String end_date,
            @Query("page") int page,
            @Query("status")int status
    );

    /**
     * 额外费用开单管理
     * @param sheetNo 运单号
     */
    @PATCH("api/cash_back_sheets/{no}")
    Call<ReturnedSheetResponse> returnedSheetManager(@Header("Authorization") String token, @Path("no") String sheetNo, @Body UpdateReturnedSheetParam param);

    /**
     * 额外费用开单统计信息
     */
    @POST("api/cash_back_sheets/statistics")
    Call<ReturnedSheetStatisticsResponse> returnedSheetStatistics(@Header("Authorization") String token, @Body ReturnedSheetParam param);

    /**
     * 运单批量管理
     */
    @PATCH("api/delivery_sheets")
    Call<LogisticResponse> sheetBatchManager(@Header("Authorization") String token, @Body SheetsBatchManagerParam param);
    /**
     * 运单管理
     * @param sheetNo 运单号
     *
     */
    @PATCH("api/delivery_sheets/{no}")
    Call<GetTrackBillDetailResponse> sheetManager(@Header("Authorization") String token, @Path("no") String sheetNo, @Body DeliverySheetsManagerParam param);

    /**
     * 站点信息
     * @param id	站点id
     * @param include	包含的关联，以","分割
     */
    @GET("api/company/stations/{id}")
    Call<StationInfoResponse> stationInfo(@Header("Authorization") String token, @Path("id") int id, @Query("include") String include);

    /**
     * 装车
     */
    @POST("api/ferry_buses")
    Call<LogisticResponse> truckLoading(@Header("Authorization") String token, @Body TruckLoadingParam param);

    /**
     * 装车详情
     */
    @GET("api/ferry_buses/{id}")
    Call<TruckLoadingResponse> truckLoadingDetail(@Header("Authorization") String token, @Path("id") int id, @Query("include") String include);

    /**
     * 装车记录
     * @param from_date	开始日期	Y-m-d
     * @param end_date	结束日期	Y-m-d
     * @param to_station_id	到达站点id	装了多少到那里
     * @param page	页码	可选
     */
    @GET("api/ferry_buses")
    Call<TruckLoadingRecordResponse> truckRecode(@Header("Authorization") String token,
                                                 @Query("start_date") String from_date,
                                                 @Query("end_date") String end_date,
                                                 @Query("to_station_id") int to_station_id,
                                                 @Query("page") int page
    );

    /**
     * 未出货列表
     */
    @GET("api/unloaded/delivery_sheets")
    Call<GetTrackBillListResponse> unLoadedList(@Header("Authorization") String token,
                                                @Query("to_station_id[]") List<Integer> to_station_id,
                                                @Query("from_station_id") int from_station_id,
                                                @Query("keyword") String keyword,
                                                @Query("page") int pageNo
    );

    /**
     * 更新头像
     */
    @POST("api/user/avatar")
    @Multipart
    Call<UserInfoResponse> updateAvatar(@Header("Authorization") String token,
                @Part("avatar\";filename=\"new_avatar.jpg") RequestBody file,
               @Query("include") String include  //等于 	   avatar_thumb
            );

    /**
     * 更新备注
     */
    @PUT("api/delivery_sheets/{no}/comment")
    Call<LogisticResponse> updateComment(@Header("Authorization") String token, @Path("no") String sheetNo, @Body UpdateCommentParam param);

    /**
     * 更新商家信息
     */
    @PUT("api/delivery_sheets/{no}/merchants")
    Call<LogisticResponse> updateMerchantInfo(@Header("Authorization") String token, @Path("no") String sheetNo, @Body UpdateMerchantParam param);

    /**
     * 更新用户密码
     */
    @PUT("api/user/password")
    Call<UserInfoResponse> updatePassword(@Header("Authorization") String token, @Body UserInfoParam param);

    /**
     *  修改派送日志 即暂停件分类
     * @param no 运单号
     * @param param 新的单号属性
     */
    @PATCH("api/paused/delivery_sheets/{no}")
    Call<LogisticResponse> updatePauseCategory(
            @Header("Authorization") String token,
            @Path("no") String no,
            @Body BatchOperationParam param
    );

    /**
     * 负责区域
     * region_ids	负责区域ID	数组	可选
     * weight_regions	重量计费区域	数组	可选
     * time_regions	时效区域	数组	可选
     */
    @PUT("api/user/regions")
    Call<LogisticResponse> updateRegionInfo(@Header("Authorization") String token, @Body RegionInfoParam param);

    /**
     * 修改接单状态
     * urgent_price	urgent_price	int	加急费 单位 分(可选)
     * order_status	order_status	int	接单权 0 不接, 1 只接加急, 2  不接忙时单, 3 只接忙时单, 4 都接(可选)
     */
    @PATCH("api/user")
    Call<UserInfoResponse> updateStationInfo(@Header("Authorization") String token, @Body UserInfoParam param);

    /**
     * 修改车次设置
     */
    @PATCH("api/ferry_buses/{id}")
    Call<LogisticResponse> updateTruckLoading(@Header("Authorization") String token, @Path("id") int id, @Body UpdateTruckLoadingParam param);

    /**
     * 获取用户信息
     */
    @GET("api/user")
    Call<UserInfoResponse> userInfo(@Header("Authorization") String token, @Query("include") String include);

    /**
     * 获取版本信息
     * @param os ios android
     * @param version 类型 包含 string(20) driver ios team rider
     */
    @GET("api/applications/{os}/{version}")
    Call<VersionResponse> versionInfo(@Header("Authorization") String token, @Path("os") String os, @Path("version") String version);
}
