/*
 * Shows a screen with scan and print buttons and counts scan results delivered as AddResultEvent
 * messages over the default EventBus. The activity subscribes in onCreate and unsubscribes in
 * onDestroy, and each event appends its value to mScanResults and toasts the running total. Camera
 * access for the scanner goes through OldMainActivityPermissionsDispatcher, which either opens the
 * capture activity via gotoScan or, on denial, shows the camera-permission settings dialog.
 */
package com.talbera.weipeilogistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.AddResultEvent;
import com.talbera.weipeilogistics.print.PrintActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class OldMainActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.activity_main)
    LinearLayout mActivityMain;
    @BindView(R.id.btn_scan)
    Button mBtnScan;
    @BindView(R.id.btn_print)
    Button mBtnPrint;

    /**
     * Holds the scan values received during this activity's lifetime; only addResult appends to
     * it.
     */
    private List<String> mScanResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        this.setContentView(R.layout.activity_main_old);
        // Binding must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);

        // 添加订阅
        EventBus.getDefault().register(this);

    }

    @OnClick(R.id.btn_scan)
    public void clickToScan(View view) {
        Logger.e("clickToScan() -- start");
    }

    @OnClick(R.id.btn_print)
    public void cllickToPrint(View view) {
        Intent intent = new Intent(this, PrintActivity.class);
        startActivity(intent);
    }

    @NeedsPermission("android.permission.CAMERA")
    public void gotoScan(){
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        startActivity(intent);
    }

    /**
     * Unregistering before super.onDestroy keeps EventBus from holding the destroyed activity and
     * delivering further events to it.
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
     * Delivered on the main thread, so the toast can be shown directly; after two earlier results,
     * a third event shows a count of 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addResult(AddResultEvent event) {
        mScanResults.add(event.value);
        showToastMessage("已添加" + mScanResults.size() + "个", false);
    }

    /**
     * Hands the permission result to the dispatcher, which runs gotoScan on a granted camera
     * request or showDeniedForCamera otherwise.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OldMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the camera request is not granted; it opens the dialog from
     * PermissionDialogUtils for this activity.
     */
    @OnPermissionDenied("android.permission.CAMERA")
    public void showDeniedForCamera() {
        PermissionDialogUtils.cameraPermissionSetDialog(OldMainActivity.this);
    }
}
