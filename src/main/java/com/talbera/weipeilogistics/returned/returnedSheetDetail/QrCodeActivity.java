/*
 * Shows a payment QR code handed over in the launching intent and listens on a WebSocket for the
 * paid notice. When the socket opens it sends an authorization event. The reply carries a uuid,
 * which goes into a subscribe request on the transaction-number channel. A notify event shows the
 * message and closes the screen with RESULT_OK. A handler-posted timeout fires when the code
 * expires and asks the presenter for a new code. The presenter's success callback reloads the
 * image, resubscribes and rearms the timeout, while a network receiver reconnects or drops the
 * socket as connectivity changes.
 */
package com.talbera.weipeilogistics.returned.returnedSheetDetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talbera.logisticscore.domain.status.ReturnPayType;
import com.talbera.logisticscore.param.WXPayParam;
import com.talbera.logisticscore.response.WXPayResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.webSocket.WebSocketAuthRequest;
import com.talbera.weipeilogistics.webSocket.WebSocketResponse;
import com.talbera.weipeilogistics.webSocket.WebSocketSubscribeRequest;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;

import org.apache.commons.lang3.StringUtils;

public class QrCodeActivity extends BaseActivity implements IQrcodeContract.IQrcodeView {

    /**
     * Keys for the launching intent's extras, read in initData; the last three constants are event
     * names compared with the server's response event.
     */
    public static final String PAY_TYPE = "pay_type";
    public static final String QR_CODE = "qr_code";
    public static final String TRANS_NO = "trans_no";
    public static final String EXPIRE_TIME = "expire_time";
    public static final String PAY_PARAM = "pay_param";
    public static final String TYPE_AUTH = "authorization";
    public static final String EVENT_SUB = "subscribe";
    public static final String EVENT_NOTIFY = "notify";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    @BindView(R.id.tv_success)
    TextView tvSuccess;

    private String qrCode;
    private ReturnPayType payType;
    private WXPayParam payParam;
    private String transNo;
    /**
     * Milliseconds until the current code expires; both the intent and the refresh response give
     * seconds, so 300 becomes 300000, and a missing extra gives 0, which makes the first timeout
     * run as soon as the main loop reaches it.
     */
    private long mExpireTime;
    /**
     * Null until the first authorization reply arrives; kept so a refreshed code can be subscribed
     * without reauthorizing.
     */
    private String uuid;
    private boolean mIsPaySuccess;

    private IQrcodeContract.IQrcodePresenter presenter;
    private Gson mGson;

    private CallHandler mCallHandler = new CallHandler();
    private final WebSocketConnection mSocketConnection = new WebSocketConnection();

    private Handler mHandler = new Handler();
    /**
     * A single instance is reused so removeCallbacks can cancel whichever expiry is pending.
     */
    private TimeoutTask timeoutTask = new TimeoutTask();
    private NetworkConnectChangedReceiver mNetworkReceiver;

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Reached only after the presenter has checked that the response and its data are non-null.
     */
    @Override
    public void onRefreshQrcodeSuccess(WXPayResponse response) {
        qrCode = response.getData().getQrCode();
        transNo = response.getData().getTransNo();

        // A closed socket is reopened instead; onOpen then authorizes and
        // constructSubscribeRequest subscribes with the transNo already updated above.
        if (!mSocketConnection.isConnected()) {
            try {
                mSocketConnection.connect("ws://qr-push.example:8192/qr_code", mCallHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mSocketConnection.sendTextMessage(reconstructSubscribeRequest(uuid, transNo));
        }

        // Converts the new lifetime from seconds to milliseconds before it is used as the delay.
        mExpireTime = response.getData().getExpiredTime();
        mExpireTime = mExpireTime * 1000;

        Glide.with(this).load(qrCode).override(560, 560).fitCenter().into(ivQrCode);

        // Cancels the old expiry first so only one timeout is pending for the new code.
        mHandler.removeCallbacks(timeoutTask);
        mHandler.postDelayed(timeoutTask, mExpireTime);
        tvFail.setVisibility(View.GONE);
        tvSuccess.setVisibility(View.GONE);
        tvPrompt.setVisibility(View.VISIBLE);
        tvPrompt.setText("二维码已刷新，请扫描支付");
    }

    /**
     * On failure the timeout is cancelled, so no automatic refresh follows; the tvFail text
     * becomes the tap target that retries through onClickToRefreshQrcode.
     */
    @Override
    public void onRefreshQrcodeFail(String message) {

        tvFail.setVisibility(View.VISIBLE);
        tvFail.setText("刷新失败，请点击重新刷新");
        tvSuccess.setVisibility(View.GONE);
        tvPrompt.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(message)) {
            showToastMessage(message);
        } else {
            showToastMessage("二维码刷新失败");
        }

        mHandler.removeCallbacks(timeoutTask);
    }

    /**
     * Marks the code expired and asks the presenter for a new one; the outcome comes back through
     * onRefreshQrcodeSuccess or onRefreshQrcodeFail.
     */
    private class TimeoutTask implements Runnable {
        @Override
        public void run() {
            showExpireMessage();
            presenter.refreshQrcode(payParam);
        }
    }

    private void showExpireMessage() {
        tvFail.setVisibility(View.VISIBLE);
        tvSuccess.setVisibility(View.GONE);
        tvPrompt.setVisibility(View.GONE);

        tvFail.setText("该二维码已过期，正在刷新二维码");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first so payParam, transNo and mExpireTime are set before the socket
        // or views use them; views are bound before initView touches them.
        initData();
        initConnection();
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);
        initView();

        // Arms the first expiry with the lifetime taken from the intent.
        mHandler.postDelayed(timeoutTask, mExpireTime);
    }

    private void initConnection() {
        // The Gson instance is created here, before connecting, because every request and reply
        // goes through it.
        mGson = new Gson();
        try {
            mSocketConnection.connect("ws://qr-push.example:8192/qr_code", mCallHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        qrCode = getIntent().getStringExtra(QrCodeActivity.QR_CODE);
        payType = (ReturnPayType) getIntent().getSerializableExtra(QrCodeActivity.PAY_TYPE);
        transNo = (String) getIntent().getSerializableExtra(QrCodeActivity.TRANS_NO);
        presenter = new QrcodePresenter(this);
        payParam = (WXPayParam) getIntent().getSerializableExtra(QrCodeActivity.PAY_PARAM);
        // A missing extra defaults to 0; see mExpireTime.
        mExpireTime = getIntent().getLongExtra(QrCodeActivity.EXPIRE_TIME, 0);
        mExpireTime = mExpireTime * 1000;

        // Listens for Wi-Fi state, Wi-Fi network state and general connectivity changes; the
        // receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(mNetworkReceiver, filter);

        Logger.e("test,payType:" + payType);
    }

    private void initView() {

        ivBack.setVisibility(View.VISIBLE);

        tvTitle.setText("二维码回款");

        Glide.with(this).load(qrCode).override(560, 560).fitCenter().into(ivQrCode);

        // Any other pay type keeps the prompt text from the layout.
        if (ReturnPayType.QR_CODE == payType) {
            tvPrompt.setText("请使用微信扫描二维码");
        } else if (ReturnPayType.POS == payType) {
            tvPrompt.setText("请使用POS机扫描二维码");
        }
    }

    /**
     * 验证请求体，获取uuid
     */
    private String constructAuthRequest() {
        // The authorization request carries only its event name; the server's reply supplies the
        // uuid.
        WebSocketAuthRequest request = new WebSocketAuthRequest();
        request.setEvent(TYPE_AUTH);
        String parameter = mGson.toJson(request);
        return parameter;
    }

    /**
     * Returns null when there is no reply to take a uuid from.
     */
    private String constructSubscribeRequest(WebSocketResponse authResponse) {
        if (authResponse == null) {
            return null;
        } else {
            // keep the uuid so a refreshed code can be subscribed on the open connection
            uuid = authResponse.getData();
            WebSocketSubscribeRequest request = new WebSocketSubscribeRequest();
            request.setEvent(EVENT_SUB);
            // Subscribes on the channel of the current transaction number, so a refreshed code is
            // watched under its own number.
            request.setChannel(transNo);
            request.setUuid(authResponse.getData());
            request.setScene("paid_result");
            String parameter = mGson.toJson(request);
            return parameter;
        }
    }

    /**
     * Same request as constructSubscribeRequest but with explicit values, used when the socket is
     * already open after a refresh.
     */
    private String reconstructSubscribeRequest(String uuid, String transNo) {
        WebSocketSubscribeRequest request = new WebSocketSubscribeRequest();
        request.setEvent(EVENT_SUB);
        request.setChannel(transNo);
        request.setUuid(uuid);
        request.setScene("paid_result");
        String parameter = mGson.toJson(request);
        return parameter;
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        // Both the back icon and the system back key finish with RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown closes the socket and cancels the pending timeout, so no refresh runs after the
        // screen is gone.
        if (mSocketConnection.isConnected()) {
            mSocketConnection.disconnect();
        }
        mHandler.removeCallbacks(timeoutTask);
        // Nulling the field after unregistering keeps a repeated call from unregistering twice.
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        super.onDestroy();
    }

    private class CallHandler implements WebSocket.ConnectionHandler {

        @Override
        public void onOpen() {
            // Authorization is sent first; the subscribe request waits for its reply because it
            // needs the uuid.
            mSocketConnection.sendTextMessage(constructAuthRequest());
        }

        @Override
        public void onClose(int code, String reason) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onTextMessage(String payload) {
            try {
                Logger.e("onTextMessage() -- payload is " + payload);
                // Gson returns null for an empty payload, which reaches the toast branch below;
                // malformed JSON throws and lands in the catch.
                WebSocketResponse response = mGson.fromJson(payload, WebSocketResponse.class);
                Logger.e("onTextMessage() -- response is " + response);
                if (response == null) {
                    showToastMessage("返回异常");
                } else {
                    // Replies whose result flag is false are ignored without any message.
                    if (response.isResult()) {
                        if (TYPE_AUTH.equals(response.getEvent())) {
                            // Stores the uuid and subscribes in one step; a null return is only
                            // possible for a null response, which was excluded above.
                            mSocketConnection.sendTextMessage(constructSubscribeRequest(response));
                        } else if (EVENT_SUB.equals(response.getEvent())) {
                        } else if (EVENT_NOTIFY.equals(response.getEvent())) {
                            // Shows the server's message and waits one second so it can be read
                            // before the screen closes.
                            tvPrompt.setVisibility(View.GONE);
                            tvSuccess.setVisibility(View.VISIBLE);
                            tvSuccess.setText(response.getMessage());
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }, 1000);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRawTextMessage(byte[] payload) {
        }

        @Override
        public void onBinaryMessage(byte[] payload) {
        }
    }

    /**
     * Retries with the same payment parameters the timeout uses.
     */
    @OnClick(R.id.tv_fail)
    public void onClickToRefreshQrcode(View view) {
        presenter.refreshQrcode(payParam);
    }

    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The Wi-Fi state is only logged; the switch has no cases.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Logger.e("wifiState:" + wifiState);
                switch (wifiState) {
                    default:
                        break;
                }
            }

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra =
                        intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    Log.e("TAG", "isConnected:" + isConnected);
                    // Reconnects only if the socket is not already open, so repeated broadcasts do
                    // not open a second connection.
                    if (isConnected) {
                        if (!mSocketConnection.isConnected()) {
                            try {
                                mSocketConnection.connect("ws://qr-push.example:8192/qr_code", mCallHandler);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        mSocketConnection.disconnect();
                    }
                }
            }

            // For the general broadcast, only an available Wi-Fi or mobile network triggers a
            // reconnect.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

                if (networkInfo != null) {
                    NetworkInfo.State state = networkInfo.getState();
                    // The socket is dropped only when the broadcast reports no connectivity at
                    // all, so switching between networks keeps the current connection.
                    boolean isConnected = (NetworkInfo.State.CONNECTED == state && networkInfo.isAvailable());

                    if (isConnected) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (!mSocketConnection.isConnected()) {
                                try {
                                    mSocketConnection.connect("ws://qr-push.example:8192/qr_code", mCallHandler);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                        mSocketConnection.disconnect();
                    }
                }
            }
        }
    }
}
