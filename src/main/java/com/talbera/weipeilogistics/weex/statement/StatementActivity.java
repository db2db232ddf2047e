/*
 * Hosts a Weex page. onCreate registers the activity on EventBus, creates a WXSDKInstance and
 * resolves which bundle to render, then either fetches it over HTTP or loads it from local assets.
 * The render listener callbacks attach the root view to flContainer and hide the progress bar, and
 * onException turns error codes into an alert or a toast. Events posted by NativeModule are
 * handled here: two open detail screens, and GetDateEvent opens a date picker whose choice goes
 * back to the script and is kept in dateTime for the next pick. onDestroy unregisters from
 * EventBus and notifies the instance.
 */
package com.talbera.weipeilogistics.weex.statement;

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

public class StatementActivity extends BaseActivity implements IWXRenderListener, WXSDKInstance.NestedInstanceInterceptor {

    /**
     * Used as the page name when rendering a local bundle; remote renders pass
     * BLANK_NOTE_PAGE_NAME instead.
     */
    private static final String TAG = "WXPageActivity";

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    private static final String BLANK_NOTE_PAGE_NAME = "com.talbera.weipeilogistics";

    private WXSDKInstance mWXSDKInstance;
    private Uri mUri;

    public static final String WXPAGE = "wxpage";

    /**
     * Last date picked, as yyyy-MM-dd; it is null until the first pick, and in that case the
     * picker defaults to yesterday.
     */
    String dateTime;

    /**
     * 测试页面
     */
    private static final String credit_index = "http://rc.spa.logistics.example/dist/index.js";

    /**
     * Render options for the local path only; loadWXFromService builds its own options map and
     * does not read this one.
     */
    private HashMap mConfigMap = new HashMap();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_credit);
        ButterKnife.bind(this);
        // Registered before rendering starts, so events posted from the page's native calls are
        // delivered here; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initWXLoad();
        renderPageByURL(credit_index);
    }


    private void initWXLoad() {
        // This first instance only has the render listener. The remote path destroys it and builds
        // a fully configured one, while the local path reuses it as is.
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
    }

    /**
     * Resolves the page URI from the intent or the given URL and loads it remotely or from local assets.
     */
    private void renderPageByURL(String mUrl) {
        // Intent data takes precedence over the given URL, and a bundleUrl extra takes precedence
        // over both.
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
            mConfigMap.put("bundleUrl", mUri.toString() + "?weex-samples");
        }

        // A wxpage scheme or _wxpage=true marks a page to fetch over HTTP; the scheme is rewritten
        // to http before loading.
        if (WXPAGE.equals(mUri.getScheme()) ||
                TextUtils.equals("true", mUri.getQueryParameter("_wxpage"))) {
            mUri = mUri.buildUpon().scheme("http").build();
            loadWXFromService(mUri.toString());
        } else {
            if (TextUtils.equals("http", mUri.getScheme())
                    || TextUtils.equals("https", mUri.getScheme())) {
                // An http or https URI may name the actual bundle in _wx_tpl; without it the URI
                // itself is fetched, which is the case for the default page URL.
                String weexTpl = mUri.getQueryParameter("_wx_tpl");

                loadWXFromService(TextUtils.isEmpty(weexTpl) ? mUri.toString() : weexTpl);
            } else {
                // Any other scheme, such as file, is rendered from a locally read bundle.
                loadWXFromLocal(false);
            }
        }
    }

    private void loadWXFromService(String url) {
        // The progress bar stays visible until onRenderSuccess, onRefreshSuccess or onException
        // hides it.
        pbProgress.setVisibility(View.VISIBLE);
        if (mWXSDKInstance != null) {
            // Destroys the instance built by initWXLoad, or by an earlier load, before creating
            // its replacement.
            mWXSDKInstance.destroy();
        }

        RenderContainer renderContainer = new RenderContainer(this);
        flContainer.addView(renderContainer);
        mWXSDKInstance = new WXSDKInstance(StatementActivity.this);
        mWXSDKInstance.setRenderContainer(renderContainer);
        mWXSDKInstance.registerRenderListener(StatementActivity.this);
        mWXSDKInstance.setNestedInstanceInterceptor(this);
        mWXSDKInstance.setBundleUrl(url);
        mWXSDKInstance.setTrackComponent(true);
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        mWXSDKInstance.renderByUrl(

                BLANK_NOTE_PAGE_NAME,
                url, options, null, WXRenderStrategy.APPEND_ONCE
        );
    }

    private void loadWXFromLocal(boolean reload) {
        // With reload false, as renderPageByURL calls it, an existing instance is kept and the
        // setup below is skipped.
        if (reload) {
            if (mWXSDKInstance != null) {
                mWXSDKInstance.destroy();
                mWXSDKInstance = null;
            }
        }
        if (mWXSDKInstance == null) {
            RenderContainer renderContainer = new RenderContainer(this);
            mWXSDKInstance = new WXSDKInstance(StatementActivity.this);
            mWXSDKInstance.setRenderContainer(renderContainer);
            mWXSDKInstance.registerRenderListener(StatementActivity.this);
            mWXSDKInstance.setNestedInstanceInterceptor(this);
            mWXSDKInstance.setTrackComponent(true);
        }

        // Deferred by posting to flContainer, so the render runs later on the UI thread rather
        // than inside renderPageByURL.
        flContainer.post(new Runnable() {
            @Override
            public void run() {
                Rect outRect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

                mConfigMap.put("bundleUrl", mUri.toString());

                String path = TextUtils.equals("file", mUri.getScheme()) ? assembleFilePath(mUri) : mUri.toString();
                mWXSDKInstance.render(
                        TAG,
                        WXFileUtils.loadAsset(path, StatementActivity.this),
                        mConfigMap,
                        null,
                        WXRenderStrategy.APPEND_ASYNC
                );
            }
        });
    }

    private String assembleFilePath(Uri uri) {
        // Drops only the first slash, so a path of /js/page.js becomes js/page.js; a null URI or
        // null path yields an empty string.
        return uri != null && uri.getPath() != null ? uri.getPath().replaceFirst("/", "") : "";
    }

    @Subscribe
    public void onEvent(GotoDeliverDetailEvent redirectEvent) {
        // orderId holds the GetOrderId parsed by NativeModule.redirectOrder; its sheet number is
        // passed as the sheet_no extra.
        GetOrderId getOrderId = redirectEvent.orderId;
        Intent intent = new Intent(this, DeliverySheetDetailActivity.class);
        intent.putExtra("sheet_no", getOrderId.getSheetNo());
        // CLEAR_TOP together with SINGLE_TOP reuses an existing DeliverySheetDetailActivity in the
        // task and clears the activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(GotoReturnSheetDetailEvent event) {
        Intent intent = new Intent(this, ReturnedSheetDetailActivity.class);
        // returnSheetNo is the no field of the ReturnedSheet parsed in
        // NativeModule.redirectReturnBillDetail.
        intent.putExtra("returned_sheet_no", event.returnSheetNo);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(GetDateEvent getDateEvent) {
        // The JSCallback travels in the event so the picker can answer the JavaScript call that
        // asked for a date.
        selectDate(getDateEvent.callback);
    }

    private void selectDate(final JSCallback callback) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        builder.setMaxYear(year);
        builder.setMinYear(2000);

        // A previous pick stored in dateTime is preselected; if there is none, or it fails to
        // parse, the picker defaults to yesterday below.
        boolean isSelectDateInit = initDatePicker(dateTime, builder);

        if (!isSelectDateInit) {
            calendar = Calendar.getInstance(Locale.CHINA);
            // Subtracting one day crosses month and year bounds: on the first of a month this
            // selects the last day of the previous month, and on the first of January the last day
            // of the previous year.
            Date lastMonth = DateUtils.addDays(calendar.getTime(), -1);
            calendar.setTime(lastMonth);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] ints) {
                int year = ints[0];
                int month = ints[1];
                int day = ints[2];

                Calendar c = Calendar.getInstance(Locale.CHINA);
                c.set(Calendar.YEAR, year);
                // Calendar months are zero-based, so the picker's month is treated as one-based: a
                // value of 5 becomes index 4 and is formatted back as 05.
                c.set(Calendar.MONTH, month - 1);
                c.set(Calendar.DAY_OF_MONTH, day);

                // The formatted date is both sent to the script and stored, so the next picker
                // opens on it.
                dateTime = DateFormatUtils.format(c, "yyyy-MM-dd");
                Map<String, String> map = new HashMap<>();
                Logger.e("test,dateTime:" + dateTime);
                map.put("date", dateTime);

                callback.invoke(map);

                builder.dismissDialog();
            }

            @Override
            public void onCancel() {

            }
        });

        DatePickerDialog datePickerDialog = builder.create();

        if (datePickerDialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) datePickerDialog);
        } else {
            datePickerDialog.show();
        }
    }


    private boolean initDatePicker(String unInitDate, DatePickerDialog.Builder datePickerBuilder) {
        boolean isSelect = false;
        // Empty or null input returns false without touching the builder.
        if (StringUtils.isEmpty(unInitDate)) {
            return isSelect;
        }

        try {
            // A string that does not match yyyy-MM-dd throws ParseException, which is caught
            // below; the result stays false, so the caller applies its default.
            Date lastMonthDate = DateUtils.parseDate(unInitDate, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(lastMonthDate);

            datePickerBuilder.setSelectYear(calendar.get(Calendar.YEAR));
            datePickerBuilder.setSelectMonth(calendar.get(Calendar.MONTH));
            // The day passed to the picker is one less than the calendar day, the same offset
            // selectDate uses for its default day.
            datePickerBuilder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH) - 1);

            isSelect = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isSelect;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // A view already attached elsewhere is detached first, because adding a view that has a
        // parent throws IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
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
        //有降级
        pbProgress.setVisibility(View.GONE);

        // errCode is split as type|code: for 1|abc the type is 1 and an alert shows the parts,
        // while any other type gives a toast with the full errCode. Codes without a bar show
        // nothing beyond hiding the progress bar.
        if (!TextUtils.isEmpty(errCode) && errCode.contains("|")) {
            String errorCode = errCode.split("\\|")[1];
            String code = errCode.substring(0, errCode.indexOf("|"));

            if (TextUtils.equals("1", code)) {

                String errInfoMsg = "codeType:" + code + "\n errCode:" + errorCode + "\n ErrorInfo:" + msg;
                degradeAlert(errInfoMsg);

            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "errCode:" + errCode + " Render ERROR:" + msg, Toast.LENGTH_SHORT);

                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }
        }

    }

    private void degradeAlert(String errInfoMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Only error type 1 reaches this dialog from onException; the OK button just closes it.
        builder.setTitle("Downgrade success");

        builder.setMessage(errInfoMsg);
        builder.setPositiveButton("OK", null);
        if (builder instanceof AlertDialog.Builder) {
            VdsAgent.showAlertDialogBuilder(builder);
        } else {
            builder.show();
        }

    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
        Logger.e("test,Nested Instance created.");
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from keeping this destroyed activity as a subscriber.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }
}
