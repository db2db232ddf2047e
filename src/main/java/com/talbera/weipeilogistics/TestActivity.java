/*
 * Offers test buttons that open the scan capture activity and two payment activities, and counts
 * scan results arriving as AddResultEvent messages on the default EventBus. It subscribes in
 * onCreate and unsubscribes in onDestroy; each event appends its value to mScanResults and shows
 * the running count as a toast. Unlike OldMainActivity, its scan button opens the capture activity
 * directly, with no permission check.
 */
package com.talbera.weipeilogistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.AddResultEvent;
import com.talbera.weipeilogistics.pay.AliPayActivity;
import com.talbera.weipeilogistics.pay.WXPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestActivity extends BaseActivity {

    @BindView(R.id.activity_main)
    LinearLayout mActivityMain;
    @BindView(R.id.btn_scan)
    Button mBtnScan;

    private List<String> mScanResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        this.setContentView(R.layout.activity_test);
        // ButterKnife.bind needs the content view set first so that btn_scan, btn_wx_pay and
        // btn_ali_pay can be found in the layout.
        ButterKnife.bind(this);

        // 添加订阅
        EventBus.getDefault().register(this);

    }

    /**
     * TestActivity_ViewBinding calls this on a click of btn_scan, passing the clicked view.
     */
    @OnClick(R.id.btn_scan)
    public void gotoScan(View view){
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_wx_pay)
    public void gotoWxPay(View view) {
        Intent intent = new Intent(this, WXPayActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_ali_pay)
    public void gotoAliPay(View view) {
        Intent intent = new Intent(this, AliPayActivity.class);
        startActivity(intent);
    }

    /**
     * Unregistering before super.onDestroy stops EventBus from delivering events to the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        // 取消订阅
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        mScanResults.clear();
    }

    /**
     * Runs on the main thread so the toast can be shown directly; the count is the list size after
     * adding, for example 1 for the first event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addResult(AddResultEvent event) {
        mScanResults.add(event.value);
        showToastMessage("已添加" + mScanResults.size() + "个", false);
    }

}
