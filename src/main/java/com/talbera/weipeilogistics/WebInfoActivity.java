/*
 * Shows a web page inside the app, with a title bar, a progress bar and an optional agreement step
 * before registration. The caller passes a URL, a title and flags as intent extras. initData reads
 * them, and setWebView configures the WebView and picks one of three loads: a POST of the body,
 * the agreement page when registering, or a plain GET of the URL. The WebViewClient watches later
 * navigations to close the screen once registration or a transfer finishes. The WebChromeClient
 * drives the progress bar and shows the agreement row once the agreement page has loaded; ticking
 * that row enables the agree button, which then loads the real URL.
 */
package com.talbera.weipeilogistics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.weipeilogistics.common.BaseActivity;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.EncodingUtils;

public class WebInfoActivity extends BaseActivity {

    /**
     * Intent extra keys callers use to configure this screen; initData reads back the URL, body,
     * title and the register and return flags.
     */
    public static final String WEB_URL = "web_url";
    public static final String WEB_POST = "web_post";
    public static final String WEB_TITLE = "web_title";
    public static final String IS_RETURNED = "is_returned";
    public static final String IS_REGISTER = "is_register";
    public static final String EXTRA_IS_SHOW_BUTTON = "is_show_button";
    public static final String EXTRA_IS_FROM_SPLASH = "is_from_splah";

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.li_agree)
    LinearLayout liAgree;

    /**
     * Target page: loaded directly, posted to, or loaded after the user accepts the agreement.
     */
    private String mUrl;
    /**
     * Form body sent as a POST when not empty; it takes priority over the registration flow.
     */
    private String post;
    /**
     * When set, reaching the transfer success address returns RESULT_OK to the caller and closes
     * the screen.
     */
    private boolean isReturned;
    private String title;
    private boolean isRegister;
    /**
     * True while the agreement page is on screen; it makes a finished load show the agree row and
     * holds off the registration-finished check until the user agrees.
     */
    private boolean isShowAgreement;
    /**
     * Tick state of the agreement row, flipped by agree().
     */
    private boolean isAgreement;

    /**
     * Starts this screen with only a URL and title, so the post, register and return settings are
     * off and a plain GET is done. CLEAR_TOP with SINGLE_TOP brings an existing instance forward
     * and clears activities above it instead of stacking a new one.
     */
    public static void actionIntent(Context context,String adUrl,String adTitle){
        Intent intent = new Intent(context, WebInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(WebInfoActivity.WEB_URL, adUrl);
        intent.putExtra(WebInfoActivity.WEB_TITLE,adTitle);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initView, which uses them to set the title and choose what to
        // load.
        initData();
        setContentView(R.layout.activity_web);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        mUrl = getIntent().getStringExtra(WEB_URL);
        post = getIntent().getStringExtra(WEB_POST);
        title = getIntent().getStringExtra(WEB_TITLE);
        isRegister = getIntent().getBooleanExtra(IS_REGISTER,false);
        isReturned = getIntent().getBooleanExtra(IS_RETURNED,false);
    }

    private void initView() {
        tvTitle.setText(title);
        setWebView();
    }

    /**
     * Both the back icon and the close text finish at once; unlike the hardware back key, neither
     * steps back through web history.
     */
    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }


    @OnClick(R.id.tv_close)
    public void closeView(View view) {
        finish();
    }

    private void setWebView() {
        // JavaScript is on so page alerts reach onJsAlert; LOAD_NO_CACHE makes each load fetch
        // from the network.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            // removeJavascriptInterface exists only from API 11, hence the version check.
            webView.removeJavascriptInterface("searchBoxJavaBredge_");
        }
        // A wide viewport with overview mode zooms pages out to fit the screen width, and
        // SINGLE_COLUMN lays content out in one column.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // 针对5.0及以上版本
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Both clients are installed before the first load so its progress and navigations are
        // handled.
        setWebViewClient();
        setWebChromeClient();
        if(StringUtils.isNotEmpty(post)) {
            String param = post;
            // '+' is escaped so the server does not decode it as a space; for example "a=1+2" is
            // sent as "a=1%2B2".
            param = param.replaceAll("\\+", "%2B");
            byte[] postData = EncodingUtils.getBytes(param, "UTF-8");
            webView.postUrl(mUrl, postData);
        }else if (isRegister) {
            // Registration first shows the agreement page; this flag keeps the navigation check
            // from treating that page as finished registration and lets the progress handler show
            // the agree row.
            isShowAgreement = true;
            webView.loadUrl("http://www.logistics-app.example/app3/Agreement.html");
        } else {
            webView.loadUrl(mUrl);
        }
    }
    private void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            // Every navigation is loaded in this same WebView, and returning true tells the
            // WebView the app has handled it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // After the user has agreed, any navigation to an address other than mUrl is taken
                // as a finished registration: a toast is shown and the screen closes.
                if(isRegister&&!isShowAgreement){
                    if(!url.equals(mUrl)){
                        Toast.makeText(WebInfoActivity.this,"注册成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                // On the transfer success address, is_goto_detail=true is sent back with RESULT_OK
                // before closing.
                if(isReturned){
                    if (url.equals("https://wl.logistics-app.example/exchange/transfer/success")){
                        Intent intent = new Intent();
                        intent.putExtra("is_goto_detail",true);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    private void setWebChromeClient() {
         webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides and the agreement row appears only while the agreement page
                // is up; any lower value shows the bar at that progress.
                if (newProgress == 100) {
                    pbLoading.setVisibility(View.GONE);//加载完网页进度条消失
                    if(isShowAgreement){
                        liAgree.setVisibility(View.VISIBLE);
                        // Each finished load resets the tick, so the agree button starts disabled.
                        showDisAgree();
                    }else{
                        liAgree.setVisibility(View.GONE);
                    }
                } else {
                    pbLoading.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    pbLoading.setProgress(newProgress);//设置进度值
                }


            }
            /**
             * 监听网页弹框
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows a page's alert() text in a native dialog; only its OK button dismisses it
                // and confirms the JsResult, which lets the page script go on.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message)
                        .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                result.confirm();
                            }
                        });
                // The key listener consumes every key and the dialog is not cancelable, so Back
                // cannot close it without confirming.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        return true;
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
                // Returning true stops the WebView from showing its own alert dialog.
                return true;
            }
        });
    }

    /**
     * Tapping the row flips between the ticked and unticked states below.
     */
    @OnClick(R.id.li_agree)
    public void agree(View view){
        if(isAgreement){
            showDisAgree();
        }else {
            showAgreement();
        }

    }

    /**
     * Ticked state: the agree button gets the active background and accepts clicks.
     */
    private void showAgreement(){
        isAgreement = true;
        ivAgree.setImageResource(R.drawable.check_icon);
        btnAgree.setBackgroundResource(R.drawable.shape_btn_submit);
        btnAgree.setClickable(true);
    }

    /**
     * Unticked state: setClickable(false) is what keeps register() from firing.
     */
    private void showDisAgree(){
        isAgreement = false;
        ivAgree.setImageResource(R.drawable.un_check_icon);
        btnAgree.setBackgroundResource(R.drawable.shape_submit_disable_button);
        btnAgree.setClickable(false);
    }

    /**
     * Clearing isShowAgreement before loading mUrl turns on the registration-finished check in
     * shouldOverrideUrlLoading and keeps the row hidden after the next load.
     */
    @OnClick(R.id.btn_agree)
    public void register(View view){
        isShowAgreement = false;
        webView.loadUrl(mUrl);
        liAgree.setVisibility(View.GONE);
    }
    //改写物理按键——返回的逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through web history; only when there is none does the default handling
        // close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
