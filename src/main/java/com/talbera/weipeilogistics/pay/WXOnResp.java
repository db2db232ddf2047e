package com.talbera.weipeilogistics.pay;

/**
 * 微信支付结果回调
 */
public interface WXOnResp {
    /**
     * @param errCode one of WXPayUtils.WXPayErrorCode's codes (WeChat's BaseResp.ErrCode), or
     *                another WeChat code
     */
    void onResp(int errCode);
}
