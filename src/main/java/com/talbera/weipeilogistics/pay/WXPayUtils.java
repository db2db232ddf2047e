package com.talbera.weipeilogistics.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talbera.logisticscore.domain.WXPayParameters;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 * <p>
 * One process-wide WeChat API. A payment that cannot be handed to WeChat (no API yet, no
 * parameters, WeChat not installed, or sendReq refused) ends unpaid: the kept WXOnResp is told
 * WXPayErrorCode.ERROR. That result is posted to the main thread, so a callback set with
 * doOnResp right after wxPay (as the callers do) still receives it.
 */
public class WXPayUtils {

    private static final String TAG = "WXPayUtils";

    /**
     * Placeholder: the real WeChat open platform app id is not known. Replace it before payments
     * can reach WeChat.
     */
    public static final String WX_APP_ID = "wx0000000000000000";

    public static final String PAY_SUCCESS = "支付成功";
    public static final String PAY_ERROR = "支付失败";
    public static final String PAY_ERROR_DESC = "请确认已安装微信后重试";
    public static final String PAY_CANCEL = "支付取消";

    /**
     * 微信支付结果码, the same values as WeChat's BaseResp.ErrCode.
     */
    public enum WXPayErrorCode {
        SUCCESS(BaseResp.ErrCode.ERR_OK),
        ERROR(BaseResp.ErrCode.ERR_COMM),
        CANCEL(BaseResp.ErrCode.ERR_USER_CANCEL);

        private final int code;

        WXPayErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private static final WXPayUtils INSTANCE = new WXPayUtils();

    private IWXAPI wxApi;
    private WXOnResp onResp;

    private WXPayUtils() {
    }

    public static WXPayUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The application context is kept, so passing an Activity does not leak it.
     */
    public void createWXApi(Context context) {
        Context appContext = context.getApplicationContext();
        wxApi = WXAPIFactory.createWXAPI(appContext != null ? appContext : context, WX_APP_ID);
    }

    /**
     * 将应用注册到微信. Does nothing before createWXApi.
     */
    public void register() {
        if (wxApi != null) {
            wxApi.registerApp(WX_APP_ID);
        }
    }

    /**
     * Sends the pay request to WeChat. WeChat itself reports the outcome of a sent request.
     */
    public void wxPay(WXPayParameters parameters) {
        if (wxApi == null || parameters == null) {
            Log.w(TAG, "wxPay: no WeChat API or no pay parameters");
            postResult(WXPayErrorCode.ERROR.getCode());
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            Log.w(TAG, "wxPay: WeChat is not installed");
            postResult(WXPayErrorCode.ERROR.getCode());
            return;
        }
        PayReq req = new PayReq();
        req.appId = parameters.getAppId();
        req.partnerId = parameters.getPartnerId();
        req.prepayId = parameters.getPrepayId();
        req.packageValue = parameters.getPackageValue();
        req.nonceStr = parameters.getNonceStr();
        req.timeStamp = parameters.getTimeStamp();
        req.sign = parameters.getSign();
        if (!wxApi.sendReq(req)) {
            Log.w(TAG, "wxPay: WeChat did not accept the pay request");
            postResult(WXPayErrorCode.ERROR.getCode());
        }
    }

    /**
     * Keeps the callback for the result of the current payment; it replaces any earlier one.
     */
    public void doOnResp(WXOnResp onResp) {
        this.onResp = onResp;
    }

    /**
     * Tells the callback kept when the posted result runs, once, then forgets it.
     */
    private void postResult(final int errCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WXOnResp callback = onResp;
                onResp = null;
                if (callback != null) {
                    callback.onResp(errCode);
                }
            }
        });
    }
}
