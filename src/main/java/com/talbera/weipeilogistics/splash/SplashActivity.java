/*
 * Shows the splash screen and drives app startup. Each resume checks the network, then the storage
 * permissions, then asks the presenter for version info; the resume that directly follows a
 * permission prompt is the exception. The presenter answers either with updateVersion, which is
 * handed to UpdateAgent, or with autoLogin. An UpdateEvent arriving on the EventBus then shows an
 * update dialog or continues to autoLogin. autoLogin refreshes the token and also schedules a
 * login fallback, and mIsTimeUp lets only the first navigation path start a screen.
 */
package com.talbera.weipeilogistics.splash;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbera.logisticscore.response.VersionResponse;
import com.talbera.weipeilogistics.MainActivity;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.common.LogisticsApplication;
import com.talbera.weipeilogistics.event.UpdateEvent;
import com.talbera.weipeilogistics.user.LoginActivity;
import com.talbera.weipeilogistics.utils.AppManager;
import com.talbera.weipeilogistics.utils.DialogUtils;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.NetworkStatus;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.UpdateAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SplashActivity extends BaseActivity implements ISplashContract.ISplashView,ActivityCompat.OnRequestPermissionsResultCallback {
    @Override
    public Context getContext () {
        return this;
    }

    /**
     * Delay in milliseconds (6 s) before GotoLoginTask forces the login screen if the token
     * refresh has not navigated yet.
     */
    private static final int SPLASH_TIME = 6 * 1000;
    private static final int GET_ACCESS_TOKEN_MESSAGE = 1;

    ISplashContract.ISplashPresenter presenter;

    /**
     * Created during activity construction, so it posts to the main thread; onDestroy clears its
     * queue.
     */
    private Handler mSplashHandler = new Handler() {
        @Override
        public void handleMessage ( Message msg ) {
            if (msg.what == GET_ACCESS_TOKEN_MESSAGE) {

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Set by whichever of gotoMain, gotoLogin or GotoLoginTask runs first, so later calls do
     * nothing and only one screen is started and finished.
     */
    private boolean mIsTimeUp;
    /**
     * Set when a permission result arrives so that the resume following the system prompt does not
     * run doLoad a second time; the dispatcher already continues the flow.
     */
    private boolean mSkipLoadOnResume;
    private UpdateAgent updateAgent;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.iv_activity)
    ImageView ivActivity;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        init();
        setContentView(R.layout.activity_splash);
        // Must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
    }

    private void init () {
        presenter = new SplashPresenter(this);
        updateAgent = new UpdateAgent(this);
    }

    @Override
    protected void onResume () {
        super.onResume();
        // Registered only while resumed (unregistered in onPause), so UpdateEvent is handled only
        // while this screen is in the foreground.
        EventBus.getDefault().register(this);
        if (mSkipLoadOnResume) {
            mSkipLoadOnResume = false;
        } else {
            doLoad();
        }
    }

    /**
     * Without a network, shows a choice between system settings and exiting. Returning from
     * settings resumes the activity and runs doLoad again, which re-checks the network.
     */
    private void doLoad () {
        boolean networkOk = NetworkStatus.networkStatusOK(this);
        if (!networkOk) {
            DialogUtils.showDoubleChoseDialog(this, "没有网络", "去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    settingNetWork();
                }
            }, "退出应用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    AppManager.getAppManager().appExit(SplashActivity.this);;
                }
            }, false);
        } else {
                // Calls requestUpdateInfo at once if both storage permissions are held; otherwise
                // the system prompt answers later through onRequestPermissionsResult.
                SplashActivityPermissionsDispatcher.requestUpdateInfoWithCheck(this);
        }
    }

    public void settingNetWork() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    @TargetApi(16)
    public void requestUpdateInfo () {
        // The app's own version name is what the presenter sends with the version request.
        String versionName = ((LogisticsApplication) getApplication()).getVersionName();
        presenter.requestVersionInfo(versionName);
    }

    @TargetApi ( 16 )
    @OnPermissionDenied({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public void showDenied() {
        Logger.e("test,OnPermissionDenied--"+"缺少权限");
        PermissionDialogUtils.storagePermissionSetDialog(this);
    }

    @TargetApi ( 16 )
    @OnNeverAskAgain({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public void onNeverAsk() {
        Logger.e("test,OnNeverAskAgain--"+"缺少权限");
        PermissionDialogUtils.storagePermissionSetDialog(this);
    }

    @Override
    public void autoLogin () {
        presenter.autoLogin();
        mSplashHandler.postDelayed(new GotoLoginTask(), SPLASH_TIME);
    }

    @Override
    public void updateVersion ( VersionResponse.VersionMeta meta ) {
        // Only prepares the download; the dialog appears when the matching UpdateEvent is received
        // in onEvent.
        updateAgent.prepareDownload(meta);
    }

    @Subscribe
    public void onEvent(UpdateEvent event){
        final VersionResponse.VersionMeta meta = event.getMeta();
        if (meta != null) {
            if (meta.isForceUpgrade()) {
                DialogUtils.showDoubleChoseDialog(this, "发现新版本", updateAgent.getUpdateLog(), "退出应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        AppManager.getAppManager().appExit(SplashActivity.this);;
                    }
                }, "确定更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        updateAgent.update(meta);
                        dialog.dismiss();
                    }
                } , false);
            } else {
                DialogUtils.showDoubleChoseDialog(this, "发现新版本", updateAgent.getUpdateLog(), "暂不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        autoLogin();
                    }
                }, "更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        updateAgent.update(meta);
                        dialog.dismiss();
                    }
                }, false);
            }
        } else {
            autoLogin();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Set before dispatching so the upcoming onResume skips doLoad.
        mSkipLoadOnResume = true;
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onPause () {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy () {
        // Drops a pending GotoLoginTask so it cannot start LoginActivity after this activity is
        // destroyed.
        mSplashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void gotoMain () {
        if (!mIsTimeUp) {
            Intent intent = new Intent(this, MainActivity.class);
            mIsTimeUp = true;
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void gotoLogin () {
        if (!mIsTimeUp) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            mIsTimeUp = true;
            finish();
        }
    }

    /**
     * Unlike gotoLogin, reuses an existing LoginActivity in the task and clears activities above
     * it.
     */
    private class GotoLoginTask implements Runnable {
        @Override
        public void run () {
            if (!mIsTimeUp) {
                mIsTimeUp = true;
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }
}
