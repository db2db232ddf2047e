/*
 * Scans barcodes from the camera preview and turns each decoded code into a sheet lookup, either
 * ending with one result or collecting many sheets in continuous mode. onCreate reads the intent
 * extras (page type, mode and preloaded sheets). onResume then opens the camera, either at once or
 * from surfaceCreated once the preview surface exists, and creates the CaptureActivityHandler.
 * handleDecode drops short and repeated codes by comparing against mLastResult, then asks the
 * presenter for sheet details. The presenter's callbacks either add the sheet to mContinuousList,
 * open a detail page, return a result, or show a popup, and most of them schedule mLastResult to
 * be cleared five seconds later so the same code can be read again.
 */
package com.talbera.weipeilogistics.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;
import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.status.TrackBillStatus;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.AddResultEvent;
import com.talbera.weipeilogistics.event.FinalScanResultEvent;
import com.talbera.weipeilogistics.returned.returnScanBatch.ScanBatchReturnedSheetInfoActivity;
import com.talbera.weipeilogistics.returned.returnScanBatchPause.ScanBatchPauseActivity;
import com.talbera.weipeilogistics.settle.scan.SettleScanActivity;
import com.talbera.weipeilogistics.sorting.ScanClaimActivity;
import com.talbera.weipeilogistics.sorting.ScanSignActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.DialogUtils;
import com.talbera.weipeilogistics.utils.ImageUtils;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.widget.DialogClickListener;
import com.talbera.weipeilogistics.widget.popupwindow.AdvanceSettlePopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.OnAppearListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements SurfaceHolder.Callback so the camera is opened only after the preview surface exists,
 * and the capture contract view so the presenter can report lookup and validation outcomes back to
 * this screen.
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, ICaptureContract.ICaptureView {
    /**
     * Intent extra key; true starts in continuous mode, which shows the result list and sets
     * CameraManager to a non-full-screen frame in initData.
     */
    public static final String EXTRA_IS_CONTINUOUS_MODE = "is_continuous_mode";
    /**
     * Intent extra key read into mIsNeedConinuousMode in initData, defaulting to false when
     * absent.
     */
    public static final String EXTRA_IS_NEED_CONTINUOUS = "IS_NEED_CONTINUOUS_MODE";

    /**
     * Request code for the album picker; onActivityResult acts only on results carrying this code.
     */
    private static final int REQUEST_LOCAL = 1;

    /**
     * Created in initCamera when null, and quit and set to null in onPause, so each resume builds
     * a fresh handler. It is null while paused, which is why album decoding waits for initCamera.
     */
    private CaptureActivityHandler mHandler;

    @BindView(R.id.viewfinder_view)
    ViewfinderView mViewfinderView;

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. onResume reads it to choose between
     * opening the camera immediately and waiting for the surfaceCreated callback.
     */
    private boolean mHasSurface;

    /**
     * Only ever assigned null (in onResume) and passed to the CaptureActivityHandler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;

    /**
     * Assigned "utf-8" in onResume and passed to the CaptureActivityHandler constructor.
     */
    private String mCharacterSet;

    private InactivityTimer mInactivityTimer;

    /**
     * Beep player, built lazily by initBeepSound and released in onDestroy. It stays null when
     * beeping is off or the raw resource fails to load, and playBeepSoundAndVibrate checks for
     * that.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Recomputed on every onResume: true only when the ringer mode is normal, so silent and
     * vibrate modes suppress the beep.
     */
    private boolean mIsPlayBeep;
    /**
     * Set to true on every onResume, so every beep-triggering decode also vibrates.
     */
    private boolean vibrate;

    @BindView(R.id.btn_finish)
    Button mBtnFinish;
    @BindView(R.id.btn_flash)
    CheckBox mBtnFlash;
    @BindView(R.id.btn_return_finish)
    Button btnReturnFinish;
    @BindView(R.id.rl_continuous_mode)
    RelativeLayout rlContinuousMode;
    @BindView(R.id.tv_continuous_mode)
    TextView mTvContinuousMode;
    @BindView(R.id.rl_cancel_continous_mode)
    LinearLayout mRlCancelContinousMode;

    @BindView(R.id.preview_view)
    SurfaceView mPreviewView;
    @BindView(R.id.rv_scan_result_list)
    RecyclerView rvScanResultList;
    @BindView(R.id.btn_local_image)
    ImageView mBtnLocalImage;

    @BindView(R.id.li_scan_result_layout)
    FrameLayout liScanResultLayout;

    @BindView(R.id.iv_scan)
    ImageView ivScan;

    @BindView(R.id.li_scan_result_root)
    LinearLayout liScanResultRoot;

    @BindView(R.id.li_scan_tip_layout)
    LinearLayout liScanTipLayout;

    @BindView(R.id.view_shade_date)
    View viewShadeDate;

    /**
     * Opens an image picker. The chosen image is not decoded here but later in initCamera, once
     * the camera and handler exist again.
     */
    @OnClick(R.id.btn_local_image)
    public void onClickLocalImage(View view) {
        requestImageFromAlbum();
    }

    /**
     * Maps the checkbox state directly onto the flash: checked turns it on, unchecked turns it
     * off.
     */
    @OnClick(R.id.btn_flash)
    public void onClickFlashButton(View view) {
        if (mBtnFlash.isChecked()) {
            CameraManager.get().setFlashMode(true);
        } else {
            CameraManager.get().setFlashMode(false);
        }
    }

    private RecyclerView.LayoutManager mLayoutManager;
    private ScanResultListAdapter mResultListAdapter;

    private boolean mIsNeedConinuousMode;
    /**
     * Fixed at creation from EXTRA_IS_CONTINUOUS_MODE. It selects the branch taken in
     * handleDecode, onLoadSheetDataSuccess and onOperationAccept.
     */
    private boolean mIsContinuousMode;
    /**
     * Set together with mPhotoData by onActivityResult and consumed once by initCamera. The
     * activity resumes after the picker returns, so initCamera runs after the result has been
     * recorded.
     */
    private boolean mIsStartHandlePhoto = false;

    private ICaptureContract.ICapturePresenter mPresenter;

    /**
     * Read from the "scan_page_type" extra and may be null when absent. With null, every type
     * comparison fails; for example, handleFinalResult then shows the scan-failed toast.
     */
    private ScanPageType mScanPageType;

    /**
     * Last code that was acted on. In both modes a code equal to it is ignored; for example, a
     * second read of the same code stays ignored until ClearCacheRunnable sets this back to null.
     */
    private String mLastResult;

    /**
     * Created during construction on the main thread, so posted runnables run on the main thread
     * as well.
     */
    private Handler mMainHandler = new Handler();
    /**
     * One shared instance, so the single removeCallbacks call in onDestroy cancels every pending
     * clear that clearCacheDelay has posted.
     */
    private ClearCacheRunnable runnable = new ClearCacheRunnable();
    /**
     * Shared by every popup so the shade view follows whichever popup is currently showing.
     */
    private AppearListener mListener = new AppearListener();

    /**
     * Picked-image result held until initCamera can decode it; null otherwise.
     */
    private Intent mPhotoData;

    /**
     * Resets mLastResult so the next read of the same code is processed again rather than dropped
     * as a duplicate.
     */
    private class ClearCacheRunnable implements Runnable {

        @Override
        public void run() {
            Logger.e("run() -- start");
            mLastResult = null;
            Logger.e("run() -- mLastResult is " + mLastResult);
        }
    }

    /**
     * Posts the clear after 5000 ms. Calling it again before that queues another run, and each run
     * only sets mLastResult to null, so repeated posts are harmless.
     */
    private void clearCacheDelay() {
        mMainHandler.postDelayed(runnable, 5000);
    }

    /**
     * Shows the shade view while a popup is up and hides it again when the popup goes away.
     */
    private class AppearListener implements OnAppearListener {

        @Override
        public void onAppear() {
            viewShadeDate.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDisappear() {
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an ACTION_GET_CONTENT request for any image type, with crop-style extras asking for a
     * 200x200 JPEG returned as data. If no app can handle it, the request is not sent and a toast
     * says the album cannot be reached.
     */
    private void requestImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);

        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        // Checking for a matching activity first avoids ActivityNotFoundException from
        // startActivityForResult when no picker is installed.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        if (list != null && !list.isEmpty()) {
            startActivityForResult(intent, REQUEST_LOCAL);
        } else {
            showToastMessage("无法从相册获取图片", false);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.seekTo(0);
        }
    };

    /**
     * Vibration length in milliseconds for each accepted decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Beep volume applied to both stereo channels, on MediaPlayer's 0.0 to 1.0 scale.
     */
    private static final float BEEP_VOLUME = 0.10f;

    /**
     * Sheets collected on this screen, newest at index 0, seeded from the "settle_sheets" extra.
     * The same list object is handed to the adapter and to the next screen's intent.
     */
    private final ArrayList<TrackBillData> mContinuousList = new ArrayList<>();

    /**
     * initData runs before ButterKnife.bind because it touches no views; initView must run after
     * bind because it uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initData();
        ButterKnife.bind(this);
        initView();

        // Clears mLastResult five seconds after launch, the same delay clearCacheDelay uses.
        mMainHandler.postDelayed(runnable, 5000);
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Hides the finish button when no sheets are collected; otherwise labels it with the count.
     * For example, 3 sheets give the label 确定(3单).
     */
    private void updateFinishButton() {
        if (mContinuousList.isEmpty()) {
            btnReturnFinish.setVisibility(View.GONE);
        } else {
            btnReturnFinish.setVisibility(View.VISIBLE);
            int size = mContinuousList.size();
            StringBuilder descBuilder = new StringBuilder();
            descBuilder.append("确定").append("(").append(size).append("单").append(")");
            btnReturnFinish.setText(descBuilder);
        }
    }

    /**
     * Sends the collected list to the screen that matches mScanPageType and closes this one.
     * CASH_BACK, PAUSE and SETTLE use the "settle_sheets" key; CLAIM and SIGN use "claim_sheets".
     * MAIN, TAKE_EXPRESS and a null type do nothing.
     */
    @OnClick(R.id.btn_return_finish)
    public void onClickReturnFinishButton(View v) {
        if (mScanPageType == ScanPageType.CASH_BACK) {
            Intent cashIntent = new Intent(this, ScanBatchReturnedSheetInfoActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, a target already in the task has the activities above
            // it removed and receives this intent through onNewIntent instead of being recreated.
            cashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            cashIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            cashIntent.putExtra("settle_sheets", mContinuousList);
            startActivity(cashIntent);
            finish();
        } else if (mScanPageType == ScanPageType.PAUSE) {
            Intent pauseIntent = new Intent(this, ScanBatchPauseActivity.class);
            pauseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pauseIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pauseIntent.putExtra("settle_sheets", mContinuousList);
            startActivity(pauseIntent);
            finish();
        } else if (mScanPageType == ScanPageType.SETTLE) {
            Intent scanIntent = new Intent(this, SettleScanActivity.class);
            scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            scanIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            scanIntent.putExtra("settle_sheets", mContinuousList);
            startActivity(scanIntent);
            finish();
        } else if (mScanPageType == ScanPageType.CLAIM) {
            Intent claimIntent = new Intent(this, ScanClaimActivity.class);
            claimIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            claimIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            claimIntent.putExtra("claim_sheets", mContinuousList);
            Logger.e("onClickFinishButton() -- mContinuousList.size is " + mContinuousList.size());
            startActivity(claimIntent);
            finish();
        } else if (mScanPageType == ScanPageType.SIGN) {
            Intent signIntent = new Intent(this, ScanSignActivity.class);
            signIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            signIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            signIntent.putExtra("claim_sheets", mContinuousList);
            startActivity(signIntent);
            finish();
        }
    }

    /**
     * Removes pending clears so ClearCacheRunnable does not run after destruction, then frees the
     * beep player.
     */
    @Override
    protected void onDestroy() {
        mMainHandler.removeCallbacks(runnable);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Stops the decode handler synchronously before closing the camera, so decoding has stopped
     * before the camera is released. Nulling the handler forces initCamera to build a new one on
     * resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    /**
     * Only records the picked image. The handler is null at this point because onPause cleared it,
     * and onActivityResult runs before onResume, so decoding is deferred to initCamera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("onActivityResult() -- start");
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOCAL) {
                mIsStartHandlePhoto = true;
                mPhotoData = data;
            }
        }
    }

    /**
     * Requires a non-null mHandler; it is called only from initCamera, after the handler has been
     * created.
     */
    private void decodeImageFromAlbum(Intent data) {
        Uri uri = data.getData();
        Bitmap bitmap = ImageUtils.getImageFromUri(this, uri);
        mHandler.decodeDataDirectly(bitmap);
    }

    /**
     * Reads the mode and page-type extras, sets up the CameraManager singleton and its frame mode,
     * creates the presenter, and seeds the list. It touches no bound views.
     */
    private void initData() {
        Logger.e("initData() -- start");
        mLayoutManager = new LinearLayoutManager(this);
        mResultListAdapter = new ScanResultListAdapter(this);

        mIsNeedConinuousMode = getIntent().getBooleanExtra(EXTRA_IS_NEED_CONTINUOUS, false);
        mIsContinuousMode = getIntent().getBooleanExtra(EXTRA_IS_CONTINUOUS_MODE, false);
        // Must run before any CameraManager.get() call below.
        CameraManager.init(getApplication());

        Logger.e("initData() -- mIsContinuousMode is " + mIsContinuousMode);
        // Continuous mode uses a non-full-screen frame; the result list is shown alongside the
        // preview in that mode.
        if (mIsContinuousMode) {
            CameraManager.get().setIsFullScreen(false);
        } else {
            CameraManager.get().setIsFullScreen(true);
        }

        Logger.e("initData()-- Camera.isFullScreen is " + CameraManager.get().ismIsFullScreen());

        mHasSurface = false;
        mInactivityTimer = new InactivityTimer(this);

        mPresenter = new CapturePresenter(this);

        // Clears the list before seeding, so it holds only the sheets from the extra.
        mContinuousList.clear();

        mScanPageType = (ScanPageType) getIntent().getSerializableExtra("scan_page_type");

        // A missing or empty "settle_sheets" extra leaves the list empty. The later add methods
        // re-pass the list to the adapter after each change.
        ArrayList<TrackBillData> sheetList = (ArrayList<TrackBillData>) getIntent().getSerializableExtra("settle_sheets");

        if (sheetList != null && !sheetList.isEmpty()) {
            Logger.e("sheetList.size () is " + sheetList.size());
            mContinuousList.addAll(sheetList);
            Logger.e("mContinuousList.size is " + mContinuousList.size());
        }

        mResultListAdapter.setData(mContinuousList);
    }

    /**
     * Shows the result area only in continuous mode, then syncs the tip or list view, the cancel
     * row and the finish button with the current list.
     */
    private void initView() {
        rvScanResultList.setAdapter(mResultListAdapter);
        rvScanResultList.setLayoutManager(mLayoutManager);
        if (mIsContinuousMode) {
            liScanResultRoot.setVisibility(View.VISIBLE);
        } else {
            liScanResultRoot.setVisibility(View.GONE);
        }

        // Order matters: updateContinuousModeLayout makes the finish button visible in continuous
        // mode, and updateFinishButton then hides it again when the list is empty, so the list
        // decides the final state.
        updateResultListLayout();
        updateContinuousModeLayout();
        updateFinishButton();


    }

    /**
     * An empty list shows the scan tip instead of the list; any sheet switches to the list.
     */
    private void updateResultListLayout() {

        if (mContinuousList.isEmpty()) {
            rvScanResultList.setVisibility(View.GONE);
            liScanTipLayout.setVisibility(View.VISIBLE);
        } else {
            rvScanResultList.setVisibility(View.VISIBLE);
            liScanTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * In continuous mode every branch makes the finish button visible and shows the cancel row;
     * otherwise the cancel row is hidden.
     */
    private void updateContinuousModeLayout() {
        if (mIsContinuousMode) {
            if (mScanPageType == ScanPageType.CASH_BACK) {
                btnReturnFinish.setVisibility(View.VISIBLE);
            } else if (mScanPageType == ScanPageType.PAUSE) {
                btnReturnFinish.setVisibility(View.VISIBLE);
            } else {
                btnReturnFinish.setVisibility(View.VISIBLE);
            }
            mRlCancelContinousMode.setVisibility(View.VISIBLE);
        } else {
            mRlCancelContinousMode.setVisibility(View.GONE);
        }
    }

    /**
     * When the surface already exists, as on a resume without surface teardown, the camera opens
     * at once. Otherwise the callback is registered and surfaceCreated opens it later. Beep and
     * vibrate settings are then refreshed.
     */
    @Override
    protected void onResume() {
        Logger.e("onResume() -- mHasSurface is " + mHasSurface);
        super.onResume();
        SurfaceHolder surfaceHolder = mPreviewView.getHolder();
        if (mHasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type is needed for camera preview on old Android versions; newer
            // versions set it automatically and ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        Logger.e("onResume() -- mHandler is " + mHandler);

        decodeFormats = null;
        mCharacterSet = "utf-8";
        mIsPlayBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mIsPlayBeep = false;
        }
        // Builds the player only when beeping is enabled and none exists, so repeated resumes
        // reuse one player.
        initBeepSound();
        vibrate = true;
    }

    /**
     * If opening the camera throws an IOException or RuntimeException (for example, when the
     * camera is in use), the error is printed and the method returns before creating a handler, so
     * no decoding runs.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return;
        } catch (RuntimeException re) {
            re.printStackTrace();
            return;
        }

        if (mHandler == null) {
            // Built at most once per resume cycle; onPause resets it to null.
            mHandler = new CaptureActivityHandler(this, decodeFormats, mCharacterSet);
        }
        // A pending album image is decoded only after the handler exists. Both fields are then
        // cleared, so the image is decoded once.
        if (mIsStartHandlePhoto && mPhotoData != null) {
            decodeImageFromAlbum(mPhotoData);
            mIsStartHandlePhoto = false;
            mPhotoData = null;
        }
    }

    /**
     * Processes a decoded barcode. Empty text beeps and shows a toast. Text shorter than 14
     * characters is dropped silently. A code equal to mLastResult is skipped. Otherwise continuous
     * mode beeps, vibrates and calls handleResult, while single mode calls handleFinalResult
     * without beeping.
     */
    public void handleDecode(final Result obj, Bitmap barcode) {
        Logger.e("handleDeclde() - - start");
        String resultText = obj.getText();
        // Sent before any branching, so every decode, including ignored ones, triggers the restart
        // message.
        mHandler.sendEmptyMessage(R.id.restart_preview);
        if (StringUtils.isEmpty(resultText)) {

            playBeepSoundAndVibrate();
            showToastMessage(null, false);
        } else {
            if (mIsContinuousMode) {
                Logger.e("handleDecode()--resultText is " + resultText);
                Logger.e("handleDecode() -- mLastResult is " + mLastResult);
                // Length gate: a 13-character code is ignored, while a 14-character one goes on to
                // the duplicate check.
                if (resultText.length() < 14) {
                    // codes shorter than 14 characters are ignored
                } else {
                    Logger.e("handleDecode() -- is continuous mode");
                    // StringUtils.equals is null-safe; after a clear, mLastResult is null, so any
                    // new code passes.
                    if (StringUtils.equals(mLastResult, resultText)) {
                        Logger.e("handleDecode() -- mLastResult == resultText");
                    } else {
                        Logger.e("handleDecode() -- handleResult resultText");
                        mLastResult = resultText;
                        playBeepSoundAndVibrate();

                        handleResult(resultText);
                    }
                }
            } else {
                Logger.e("handleDecode()--resultText is " + resultText);
                if (resultText.length() < 14) {
                    // codes shorter than 14 characters are ignored
                } else {
                    Logger.e("handleDecode() -- not continuous");
                    // Single mode records the code and hands it on; unlike continuous mode, it
                    // does not beep or vibrate here.
                    if (!StringUtils.equals(mLastResult, resultText)) {
                        mLastResult = resultText;
                        handleFinalResult(resultText);
                    }
                }
            }
        }
    }

    /**
     * Shows the code, posts a FinalScanResultEvent for any subscribers, then routes by page type.
     * MAIN, CLAIM and SETTLE fetch sheet details; TAKE_EXPRESS fetches an appointment sheet; any
     * other type, including null, shows the scan-failed toast.
     */
    private void handleFinalResult(String result) {
        Logger.e("handleFinalResult() -- mScanPageType is " + mScanPageType);
        showToastMessage(result, true);
        FinalScanResultEvent event = new FinalScanResultEvent();
        event.value = result;
        EventBus.getDefault().post(event);
        if (mScanPageType == ScanPageType.MAIN || mScanPageType == ScanPageType.CLAIM || mScanPageType == ScanPageType.SETTLE) {
            mPresenter.requestGetDeliverySheetDetail(result);
        } else if (mScanPageType == ScanPageType.TAKE_EXPRESS) {
            mPresenter.requestGetAppointmentSheet(result);
        } else {
            showToastMessage("扫描失败", false);
        }
    }

    /**
     * Posts an AddResultEvent, then requests the sheet details. The outcome returns through
     * onLoadSheetDataSuccess or onLoadFailed.
     */
    private void handleResult(String result) {
        Logger.e("handleResult()--start");
        EventBus.getDefault().post(new AddResultEvent(result));
        mPresenter.requestGetDeliverySheetDetail(result);
    }

    /**
     * Uses STREAM_MUSIC so the hardware volume keys control this screen's beep. On IOException the
     * player is dropped, and playBeepSoundAndVibrate then skips the sound.
     */
    private void initBeepSound() {
        if (mIsPlayBeep && mMediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            AssetFileDescriptor file = getResources()
                    .openRawResourceFd(R.raw.beep);
            try {
                mMediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor can be closed as soon as setDataSource has returned.
                file.close();
                mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mMediaPlayer.prepare();
            } catch (IOException e) {
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Sound and vibration are independent: the sound needs both the flag and a loaded player,
     * while vibration needs only its flag.
     */
    private void playBeepSoundAndVibrate() {
        if (mIsPlayBeep && mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }

    }

    /**
     * Returns null while the activity is paused, because onPause clears the handler.
     */
    public Handler getHandler() {
        return mHandler;
    }

    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    public void drawViewfinder() {
        mViewfinderView.drawViewfinder();

    }

    /**
     * On the first resume, the camera is opened here rather than in onResume.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.e("surfaceCreated() -- start");
        mHasSurface = true;
        initCamera(holder);
        Logger.e("surfaceCreated() -- mHandler is " + mHandler);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * Only clears the flag; the camera itself is closed in onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
        Logger.e("surfaceDestoryed() -- start");

    }

    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLoadingSheetData() {

    }

    /**
     * In continuous mode, SETTLE, CASH_BACK, CLAIM, SIGN and PAUSE all send the sheet for
     * validation, and other types take no action. In single mode, SETTLE is validated, and every
     * other type opens the sheet detail page and closes this screen.
     */
    @Override
    public void onLoadSheetDataSuccess(TrackBillData sheet) {
        Logger.e("onLoadSheetDataSuccess() -- sheet is " + sheet);
        if (mIsContinuousMode) {
            if (mScanPageType == ScanPageType.SETTLE) {
                requestCheckSheetValidation(sheet);
            } else if (mScanPageType == ScanPageType.CASH_BACK) {
                requestCheckSheetValidation(sheet);
            } else if (mScanPageType == ScanPageType.CLAIM || mScanPageType == ScanPageType.SIGN) {
                requestCheckSheetValidation(sheet);
            } else if (mScanPageType == ScanPageType.PAUSE) {
                requestCheckSheetValidation(sheet);
            }
        } else {
            if (mScanPageType == ScanPageType.SETTLE) {
                requestCheckSheetValidation(sheet);
            } else {
                Intent intent = new Intent(this, DeliverySheetDetailActivity.class);
                intent.putExtra("sheet_data", sheet);
                intent.putExtra("sheet_no", sheet.getSheetNo());
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Runs after the presenter accepts the sheet for the current operation. In continuous mode,
     * sheets are de-duplicated with List.contains (the sheet's equals), new ones go to index 0,
     * and each outcome schedules a clear of mLastResult. Single-mode SETTLE returns the list as
     * the result; other single-mode types open the detail page.
     */
    @Override
    public void onOperationAccept(final TrackBillData sheet, String comments) {
        if (mIsContinuousMode) {
            if (mScanPageType == ScanPageType.SETTLE) {
                if (mContinuousList.contains(sheet)) {
                    showToastMessage("该运单已添加过，无需再添加");
                    clearCacheDelay();
                    return;
                }
                // A sheet without advance settlement is added at once; an advance-settlement sheet
                // needs confirmation in the popup below.
                if (!sheet.isAdvanceSettlement()) {
                    mContinuousList.add(0, sheet);
                    updateFinishButton();
                    updateResultListLayout();
                    showToastMessage("已添加该运单", false);
                    mResultListAdapter.setData(mContinuousList);
                    clearCacheDelay();
                    return;
                }
                // The sheet is added only when the user confirms; cancelling just dismisses the
                // popup and schedules the clear.
                final AdvanceSettlePopupWindow popupWindow = new AdvanceSettlePopupWindow(this);
                popupWindow.onConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Checked again at confirm time, because the list may have changed while
                        // the popup was open.
                        if (!mContinuousList.contains(sheet)) {
                            mContinuousList.add(0, sheet);
                            updateFinishButton();
                            updateResultListLayout();
                            showToastMessage("已添加该运单", false);
                        } else {
                            showToastMessage("该运单已添加过，无需添加");
                        }
                        mResultListAdapter.setData(mContinuousList);
                        clearCacheDelay();
                    }
                });

                popupWindow.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        clearCacheDelay();
                    }
                });

                popupWindow.setTitle("确认添加该运单吗？");
                popupWindow.setOnAppearListener(mListener);
                popupWindow.setDesc(comments);
                popupWindow.show();
            } else if (mScanPageType == ScanPageType.CASH_BACK) {
                Logger.e("onLoadDataSheetSuccess() -- mContinuousList is " + mContinuousList);
                Logger.e("onLoadDataSheetSuccess() -- sheet is " + sheet);
                if (!mContinuousList.contains(sheet)) {
                    mContinuousList.add(0, sheet);
                    updateResultListLayout();
                    updateFinishButton();
                    showToastMessage("已添加该运单", false);
                    clearCacheDelay();
                    mResultListAdapter.setData(mContinuousList);
                    return;
                } else {
                    showToastMessage("该运单已添加过，无需再添加");
                    clearCacheDelay();
                    return;
                }
            } else if (mScanPageType == ScanPageType.PAUSE) {
                Logger.e("onLoadDataSheetSuccess() -- mContinuousList is " + mContinuousList);
                Logger.e("onLoadDataSheetSuccess() -- sheet is " + sheet);
                if (!mContinuousList.contains(sheet)) {
                    mContinuousList.add(0, sheet);
                    updateResultListLayout();
                    updateFinishButton();
                    showToastMessage("已添加该运单", false);
                    clearCacheDelay();
                    mResultListAdapter.setData(mContinuousList);
                    return;
                } else {
                    showToastMessage("该运单已添加过，无需再添加");
                    clearCacheDelay();
                    return;
                }
            } else if (mScanPageType == ScanPageType.SIGN || mScanPageType == ScanPageType.CLAIM) {
                if (!mContinuousList.contains(sheet)) {
                    mContinuousList.add(0, sheet);
                    updateFinishButton();
                    updateResultListLayout();
                    showToastMessage("已添加该运单", false);
                    clearCacheDelay();
                    mResultListAdapter.setData(mContinuousList);
                    return;
                } else {
                    showToastMessage("该运单已添加过，无需再添加");
                    clearCacheDelay();
                    return;
                }
            }
        } else {
            // Single-mode settle adds the sheet to the seeded list, unless it is already there,
            // and returns the whole list under "settle_sheets" through setResult instead of
            // starting a new screen.
            if (mScanPageType == ScanPageType.SETTLE) {
                if (!mContinuousList.contains(sheet)) {
                    mContinuousList.add(0, sheet);
                }
                updateResultListLayout();
                updateFinishButton();
                Intent intent = new Intent();
                intent.putExtra("settle_sheets", mContinuousList);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(this, DeliverySheetDetailActivity.class);
                intent.putExtra("sheet_data", sheet);
                intent.putExtra("sheet_no", sheet.getSheetNo());
                startActivity(intent);
                finish();
            }
        }

        // Reached only by paths without a return: the settle popup path, the single-mode paths,
        // and page types no branch matched.
        mResultListAdapter.setData(mContinuousList);
    }

    /**
     * Handles a sheet the presenter refused. A SETTLE sheet whose status is BACK_SHEET gets a
     * popup titled with desc; otherwise desc is shown when present, else a default message for the
     * page type. MAIN, TAKE_EXPRESS or null types with an empty desc show nothing.
     */
    @Override
    public void onOperationReject(TrackBillData sheet, String desc) {
        if (mScanPageType == ScanPageType.SETTLE) {
            int statusCode = sheet.getStatusCode();
            TrackBillStatus sheetStatus = TrackBillStatus.getByCode(statusCode);
            if (sheetStatus == TrackBillStatus.BACK_SHEET) {
                final AdvanceSettlePopupWindow advanceSettlePopupWindow = new AdvanceSettlePopupWindow(this);
                advanceSettlePopupWindow.setTitle(desc);
                // The popup shows the sheet's comments only when getAppointmentSheetId() is 0;
                // otherwise its description is null.
                if (sheet.getAppointmentSheetId() == 0) {
                    advanceSettlePopupWindow.setDesc(sheet.getComments());
                } else {
                    advanceSettlePopupWindow.setDesc(null);
                }
                advanceSettlePopupWindow.setOnAppearListener(mListener);
                advanceSettlePopupWindow.dismissCancelButton();
                advanceSettlePopupWindow.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advanceSettlePopupWindow.dismiss();
                        clearCacheDelay();
                    }
                });
                // Both buttons only dismiss the popup and schedule the clear; no sheet is added on
                // this path.
                advanceSettlePopupWindow.onConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advanceSettlePopupWindow.dismiss();
                        clearCacheDelay();
                    }
                });
                advanceSettlePopupWindow.show();
                return;
            }
        }
        if (StringUtils.isNotEmpty(desc)) {
            DialogUtils.showInfoPopupWindow(MipcaActivityCapture.this, desc, false,
                    new DialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearCacheDelay();
                        }
                    }, mListener);
            // The result layout's background is set only on this branch, where desc is not empty.
            liScanResultLayout.setBackgroundColor(getResources().getColor(R.color.white_main));
        } else {
            if (mScanPageType == ScanPageType.SETTLE) {
                DialogUtils.showInfoPopupWindow(this, "该运单不能结算", false,
                        new DialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearCacheDelay();
                            }
                        }, mListener);
            } else if (mScanPageType == ScanPageType.CASH_BACK) {
                DialogUtils.showInfoPopupWindow(this, "该运单不能回款", false,
                        new DialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearCacheDelay();
                            }
                        }, mListener);
            } else if (mScanPageType == ScanPageType.SIGN) {
                DialogUtils.showInfoPopupWindow(this, "该运单不能签收", false,
                        new DialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearCacheDelay();
                            }
                        }, mListener);
            } else if (mScanPageType == ScanPageType.CLAIM) {
                DialogUtils.showInfoPopupWindow(this, "该运单不能认领", false,
                        new DialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearCacheDelay();
                            }
                        }, mListener);
            } else if (mScanPageType == ScanPageType.PAUSE) {
                DialogUtils.showInfoPopupWindow(this, "该运单不能暂停", false,
                        new DialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearCacheDelay();
                            }
                        }, mListener);
            }
        }
    }

    /**
     * Passes the page type so the presenter checks the operation that matches this screen. The
     * answer returns through onOperationAccept or onOperationReject.
     */
    private void requestCheckSheetValidation(TrackBillData sheet) {
        mPresenter.requestCheckSheetOperation(mScanPageType, sheet);
    }

    /**
     * Returns true only when the sheet has no positive appointment id and can be settled. For
     * example, an appointment id of 5 shows the appointment popup and returns false. A refused
     * sheet shows its unsettle reason, or a default message when the reason is empty.
     */
    private boolean checkSettlementValidation(TrackBillData sheet) {
        boolean result = false;
        if (sheet.getAppointmentSheetId() > 0) {
            DialogUtils.showInfoPopupWindow(this, "该运单为预约单，不能结算", false);
        } else {
            if (!sheet.isCanSettle()) {
                if (StringUtils.isNotEmpty(sheet.getUnSettleReason())) {
                    DialogUtils.showInfoPopupWindow(this, sheet.getUnSettleReason(), false);
                } else {
                    DialogUtils.showInfoPopupWindow(this, "该运单不能结算", false);
                }
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns true when the sheet allows cash-back; otherwise it shows a popup and returns false.
     */
    private boolean checkCashBackValidation(TrackBillData sheet) {
        boolean result = false;
        Logger.e("checkCashBackValidation() -- start");
        Logger.e("checkCashBackValidation() -- sheet.meta is " + sheet.getMeta());
        if (sheet == null) {
            DialogUtils.showInfoPopupWindow(this, "该运单不存在", false);
        } else {
            if (!sheet.isAbleToCashBack()) {
                DialogUtils.showInfoPopupWindow(this, "该运单不能回款", false);
            } else {
                return sheet.isAbleToCashBack();
            }
        }
        return result;
    }

    /**
     * Any appointment id above 0 shows a popup and returns false; 0 or negative returns true.
     */
    private boolean checkAppointmentSheetValidation(TrackBillData sheet) {
        boolean result = false;
        if (sheet.getAppointmentSheetId() > 0) {
            DialogUtils.showInfoPopupWindow(this, "该运单为预约单，不能结算", false);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * A goods expense of exactly 0 shows a popup and returns false; any other value returns true.
     */
    private boolean checkGoodsExpense(TrackBillData sheet) {
        boolean result = false;
        if (sheet.getGoodsExpense() == 0) {
            DialogUtils.showInfoPopupWindow(this, "此运单没有货款，不能结算！", false);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * A message that mentions the sheet not existing is replaced with a prompt to aim at the
     * barcode; any other message, including null or empty, is shown as given. The clear then lets
     * the same code be retried after five seconds.
     */
    @Override
    public void onLoadFailed(String msg) {
        if (StringUtils.isNotEmpty(msg) && msg.contains("运单不存在")) {
            showToastMessage("请对准条码尝试");
        } else {
            showToastMessage(msg, false);
        }
        clearCacheDelay();
    }

    /**
     * Returns the appointment sheet to the caller under "appointment_data" and closes this screen.
     */
    @Override
    public void onLoadAppointmentSheetSuccess(AppointmentSheets sheet) {
        Logger.e("onLoadAppointmentSheetSuccess() -- appointmentSheet is " + sheet);
        Intent intent = new Intent();
        intent.putExtra("appointment_data", sheet);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Broadcasts an app-state update carrying classInstanceId and classIdentifier on a fixed
     * action, for any receiver registered for that action.
     */
    public void energyBreakPointStart(int classInstanceId, String classIdentifier) {
        final String UPDATE_STATE_ACTION = "com.quicinc.Trepn.UpdateAppState";
        final String STATE_EXTRA = "com.quicinc.Trepn.UpdateAppState.Value";
        final String STATE_DESCRIPTION_EXTRA = "com.quicinc.Trepn.UpdateAppState.Value.Desc";
        Intent stateBroadCastIntent = new Intent(UPDATE_STATE_ACTION);
        stateBroadCastIntent.putExtra(STATE_EXTRA, classInstanceId);
        stateBroadCastIntent.putExtra(STATE_DESCRIPTION_EXTRA, classIdentifier);
        sendBroadcast(stateBroadCastIntent);
    }

    /**
     * Sends the same action with the value 0 and no description extra.
     */
    public void energyBreakPointEnd() {
        final String UPDATE_STATE_ACTION = "com.quicinc.Trepn.UpdateAppState";
        final String STATE_EXTRA = "com.quicinc.Trepn.UpdateAppState.Value";
        Intent stateBroadCastIntent = new Intent(UPDATE_STATE_ACTION);
        stateBroadCastIntent.putExtra(STATE_EXTRA, 0);
        sendBroadcast(stateBroadCastIntent);
    }

}
