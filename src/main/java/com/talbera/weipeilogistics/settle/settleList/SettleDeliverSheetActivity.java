/*
 * Hosts a Weex page that lists settlements and bridges its requests to native screens. onCreate
 * binds the views, registers for EventBus events and picks a page address from the launching
 * intent or a default script. renderPageByURL then chooses between a network render and an asset
 * render. The render callbacks attach the produced view and hide the progress bar or report
 * errors. Page events open detail screens or a date picker whose choice goes back through the
 * page's callback.
 */
package com.talbera.weipeilogistics.settle.settleList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXFileUtils;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.weex.GetDateEvent;
import com.talbera.weipeilogistics.event.weex.GotoDeliverDetailEvent;
import com.talbera.weipeilogistics.event.weex.GotoReturnSheetDetailEvent;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.weex.userUnPayment.GetOrderId;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettleDeliverSheetActivity extends BaseActivity implements IWXRenderListener, WXSDKInstance.NestedInstanceInterceptor {
    /**
     * Used as the page name when rendering from a local asset.
     */
    private static final String TAG = "WXPageActivity";
    /**
     * URI scheme marking a page to be fetched over http.
     */
    public static final String WXPAGE = "wxpage";
    private static final String BLANK_NOTE_PAGE_NAME = "com.talbera.weipeilogistics";
    /**
     * Fallback script address, used when the intent has no data URI and no bundleUrl extra.
     */
    private static final String credit_index = "http://settle.example/dist/settlementall.js";
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;


    /**
     * Render options for the asset path; its bundleUrl entry is rewritten just before that render.
     */
    private HashMap mConfigMap;
    private WXSDKInstance mWXSDKInstance;
    private Uri mUri;
    /**
     * Last date picked, as yyyy-MM-dd, used to preselect the picker; null until a first pick.
     */
    String dateTime;

    public SettleDeliverSheetActivity() {
        mConfigMap = new HashMap();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_credit);
        // Binding must come first because the load methods use flContainer and pbProgress straight
        // away.
        ButterKnife.bind(this);
        // Registered before rendering so events the page posts are already delivered here.
        EventBus.getDefault().register(this);
        initWXLoad();
        renderPageByURL(credit_index);
    }

    /**
     * 初始化
     */
    private void initWXLoad() {
        // The asset path reuses this instance; the network path destroys it and builds its own.
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
    }

    /**
     * 加载远程页面，包含从网络直接加载以及从weex服务加载
     */
    private void renderPageByURL(String mUrl) {
        // Address priority is a bundleUrl extra first, then the intent's data URI, then the
        // default with ?weex-samples appended.
        mUri = getIntent().getData();
        Bundle bundle = getIntent().getExtras();
        if (mUri == null) {
            mUri = Uri.parse(mUrl + "?weex-samples");

        }
        if (bundle != null) {
            String bundleUrl = bundle.getString("bundleUrl");
            if (bundleUrl != null) {
                mConfigMap.put("bundleUrl", bundleUrl + "?weex-samples");
                mUri = Uri.parse(bundleUrl + "?weex-samples");
            }

        } else {
            // Reached only when the intent has no extras; with extras but no bundleUrl the option
            // map gets no entry here.
            mConfigMap.put("bundleUrl", mUri.toString() + "?weex-samples");
        }
        // A wxpage scheme or _wxpage=true loads over the network after the scheme is swapped for
        // http, keeping host and path. http and https load the _wx_tpl query value when present,
        // else the whole URI. Any other scheme goes to the asset path.
        if (WXPAGE.equals(mUri.getScheme()) || TextUtils.equals("true", mUri.getQueryParameter("_wxpage"))) {
            mUri = mUri.buildUpon().scheme("http").build();
            loadWXFromService(mUri.toString());
        } else if (TextUtils.equals("http", mUri.getScheme()) || TextUtils.equals("https", mUri.getScheme())) {
            String weexTpl = mUri.getQueryParameter("_wx_tpl");
            loadWXFromService(TextUtils.isEmpty(weexTpl) ? mUri.toString() : weexTpl);
        } else {
            loadWXFromLocal(false);
        }
    }

    /**
     * 通过网络URL加载
     */
    private void loadWXFromService(String url) {
        // Shown until a render or exception callback hides it.
        pbProgress.setVisibility(View.VISIBLE);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.destroy();
        }
        // Each network load adds a new container to flContainer; the rendered view itself arrives
        // later through onViewCreated.
        RenderContainer renderContainer = new RenderContainer(this);
        flContainer.addView(renderContainer);
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.setRenderContainer(renderContainer);
        mWXSDKInstance.registerRenderListener(this);
        mWXSDKInstance.setNestedInstanceInterceptor(this);
        mWXSDKInstance.setBundleUrl(url);
        mWXSDKInstance.setTrackComponent(true);
        Map<String,Object> options = new HashMap<String,Object>();
        options.put("bundleUrl", url);
        mWXSDKInstance.renderByUrl(BLANK_NOTE_PAGE_NAME, url, options, null, WXRenderStrategy.APPEND_ONCE);
    }

    /**
     * 通过本地asset加载
     */
    private void loadWXFromLocal(boolean reload) {
        // renderPageByURL passes false, so the instance from initWXLoad is kept as it is, and the
        // setup block below runs only when no instance exists.
        if (reload && mWXSDKInstance != null) {
            mWXSDKInstance.destroy();
            mWXSDKInstance = null;
        }
        if (mWXSDKInstance == null) {
            RenderContainer renderContainer = new RenderContainer(this);
            mWXSDKInstance = new WXSDKInstance(this);
            mWXSDKInstance.setRenderContainer(renderContainer);
            mWXSDKInstance.registerRenderListener(this);
            mWXSDKInstance.setNestedInstanceInterceptor(this);
            mWXSDKInstance.setTrackComponent(true);
        }
        flContainer.post(new Runnable() {
            @Override
            public void run() {
                Rect outRect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                mConfigMap.put("bundleUrl", mUri.toString());

                String path = "file".equals(mUri.getScheme()) ? assembleFilePath(mUri) : mUri.toString();
                mWXSDKInstance.render(TAG, WXFileUtils.loadAsset(path, SettleDeliverSheetActivity.this), mConfigMap, null, WXRenderStrategy.APPEND_ASYNC);


            }
        });
    }

    private String assembleFilePath(Uri uri) {
        // Only the first slash is removed; a null URI or path yields an empty string.
        return uri != null && uri.getPath() != null ? uri.getPath().replaceFirst("/", "") : "";
    }

    /**
     * Opens the delivery detail for the event's sheet number. CLEAR_TOP with SINGLE_TOP brings
     * back an existing detail screen instead of stacking a new one.
     */
    @Subscribe
    public void onEvent(GotoDeliverDetailEvent event) {
        GetOrderId orderId = event.orderId;
        Intent intent = new Intent(this, DeliverySheetDetailActivity.class);
        intent.putExtra("sheet_no", orderId.getSheetNo());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(GotoReturnSheetDetailEvent event) {
        Intent intent = new Intent(this, ReturnedSheetDetailActivity.class);
        intent.putExtra("returned_sheet_no", event.returnSheetNo);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(GetDateEvent event) {
        selectDate(event.callback);

    }

    /**
     * Limits the picker to years from 2000 to the current year. It preselects the last pick, or a
     * fallback day when there is none or the last pick cannot be parsed.
     */
    private void selectDate(final JSCallback callback) {
        final DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);

        Calendar now = Calendar.getInstance(Locale.CHINA);
        int maxYear = now.get(Calendar.YEAR);
        now.get(Calendar.MONTH);
        builder.setMaxYear(maxYear);

        builder.setMinYear(2000);
        boolean initSuccess = initDatePicker(dateTime, builder);
        if (!initSuccess) {
            // default to yesterday
            Calendar c = Calendar.getInstance(Locale.CHINA);
            Date dateBefore = DateUtils.addDays(c.getTime(), -1);
            c.setTime(dateBefore);
            builder.setSelectYear(c.get(Calendar.YEAR));
            builder.setSelectMonth(c.get(Calendar.MONTH));
            builder.setSelectDay(c.get(Calendar.DAY_OF_MONTH) - 1);
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] yearMonthDay) {
                int dateYear = yearMonthDay[0];
                int dateMonth = yearMonthDay[1];
                int dateDay = yearMonthDay[2];

                Calendar fullCalendar = Calendar.getInstance(Locale.CHINA);
                fullCalendar.set(Calendar.YEAR, dateYear);
                // The month arrives counted from 1 while Calendar counts from 0, so 3 is stored as
                // 2, and the formatted string shows it as 03 again.
                fullCalendar.set(Calendar.MONTH, dateMonth - 1);
                fullCalendar.set(Calendar.DAY_OF_MONTH, dateDay);
                // Saved so the next opening of the picker starts on this date.
                dateTime = DateFormatUtils.format(fullCalendar, "yyyy-MM-dd");
                Map<String, String> map = new HashMap<>();
                Logger.e("test,dateTime:" + dateTime);
                map.put("date", dateTime);
                // The page receives a map with the single key date, and then the dialog closes.
                callback.invoke(map);
                builder.dismissDialog();
            }

            // Cancelling leaves the callback uninvoked and dateTime unchanged.
            @Override
            public void onCancel() {

            }
        });
        DatePickerDialog dialog = builder.create();
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Returns false for an empty string or one not matching yyyy-MM-dd, with the parse error
     * printed. Returns true after setting all three selections.
     */
    private boolean initDatePicker(String dateTime, DatePickerDialog.Builder builder) {

        boolean success = false;
        if (StringUtils.isEmpty(dateTime)) {
            return success;
        }
        try {
            Date currentdate = DateUtils.parseDate(dateTime, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(currentdate);

            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            success = true;


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return success;
    }


    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // A view can have only one parent, so it is detached from any previous one before joining
        // flContainer.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        flContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        pbProgress.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        pbProgress.setVisibility(View.GONE);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        pbProgress.setVisibility(View.GONE);

        //do your degrade
        if (!TextUtils.isEmpty(errCode) && errCode.contains("|")) {
            // Only codes of the form type|code are reported. For example, 1|X gives codeType 1 and
            // code X and shows the alert, while any other type shows a toast with the full code. A
            // code without the bar only hides the progress bar.
            String code = errCode.split("\\|")[1];
            String codeType = errCode.substring(0, errCode.indexOf("|"));
            if (TextUtils.equals("1", codeType)) {
                String errMsg = "codeType:" + codeType + "\n errCode:" + code + "\n ErrorInfo:" + msg;
                degradeAlert(errMsg);
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "errCode:" + errCode + " Render ERROR:" + msg, Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        }
    }

    /**
     * Shows the error in a dialog whose OK button just closes it.
     */
    private void degradeAlert(String errMsg) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this)
                        .setTitle("Downgrade success")
                        .setMessage(errMsg)
                        .setPositiveButton("OK", null);
        if (!(builder instanceof AlertDialog.Builder)) {
            builder.show();
        } else {
            VdsAgent.showAlertDialogBuilder(builder);
        }
    }


    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
        Logger.e("test,Nested Instance created.");
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering page events to the destroyed activity, and
        // the Weex instance is told to release its resources.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }




}
