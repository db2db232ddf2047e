/*
 * Runs a camera barcode scanner for waybill sheets and routes each decoded code through a
 * presenter that loads and checks the sheet. Camera start waits for both onResume and a live
 * preview surface; a photo picked from the album is decoded only once the camera and a new
 * CaptureActivityHandler exist again. In single mode the first accepted code ends the screen,
 * either by opening a detail page or by returning a result to the caller. In continuous mode
 * accepted sheets gather in mContinuousList until a finish button passes the list to the next
 * screen. mLastResult blocks repeats of the same code and is cleared every 5 seconds by a
 * self-reposting runnable.
 */
package com.talbera.weipeilogistics.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class MipcaActivityCaptureBackup extends BaseActivity implements SurfaceHolder.Callback, ICaptureContract.ICaptureView {

	/**
	 * Intent extra keys read in initData; both default to false when the caller omits them.
	 */
	public static final String EXTRA_IS_NEED_CONTINUOUS = "IS_NEED_CONTINUOUS_MODE";
	public static final String EXTRA_IS_CONTINUOUS_MODE = "is_continuous_mode";

	/**
	 * Created in initCamera and set to null in onPause, so it exists only while the camera driver
	 * is open; handleDecode and decodeImageFromAlbum call it without a null check.
	 */
	private CaptureActivityHandler mHandler;

	@BindView(R.id.viewfinder_view)
	ViewfinderView mViewfinderView;
	@BindView(R.id.rl_cancel_continous_mode)
	RelativeLayout mRlCancelContinousMode;
	@BindView(R.id.btn_finish)
	Button mBtnFinish;
	@BindView(R.id.btn_flash)
	CheckBox mBtnFlash;
	@BindView(R.id.btn_local_image)
	ImageView mBtnLocalImage;

	@BindView(R.id.tv_continuous_mode)
	TextView mTvContinuousMode;
	@BindView(R.id.btn_return_finish)
	Button btnReturnFinish;

	private boolean hasSurface;
	@BindView(R.id.preview_view)
	SurfaceView mPreviewView;
	private Vector<BarcodeFormat> decodeFormats;

	private String mCharacterSet;
	private InactivityTimer mInactivityTimer;
	private MediaPlayer mMediaPlayer;
	private boolean mIsPlayBeep;
	private boolean vibrate;
	private boolean mIsNeedConinuousMode;
	private boolean mIsContinuousMode;
	/**
	 * Last code that was handled, used to drop repeat decodes of the same barcode;
	 * ClearCacheRunnable resets it to null so the same code can be handled again after at most
	 * about 5 seconds.
	 */
	private String mLastResult;
	private ICaptureContract.ICapturePresenter mPresenter;
	private ScanPageType mScanPageType;

	private static final long VIBRATE_DURATION = 200L;
	private static final float BEEP_VOLUME = 0.10f;
	/**
	 * Album result held from onActivityResult until initCamera can decode it; mIsStartHandlePhoto
	 * marks it as pending.
	 */
	private Intent mPhotoData;
	private boolean mIsStartHandlePhoto = false;

	private static final int REQUEST_LOCAL = 1;
	private Handler mMainHandler = new Handler();
	private ClearCacheRunnable runnable = new ClearCacheRunnable();

	/**
	 * Sheets gathered in continuous mode, seeded from the "settle_sheets" extra and handed on by
	 * the finish buttons; membership is checked with List.contains, so duplicates are judged by
	 * TrackBillData.equals.
	 */
	private final ArrayList<TrackBillData> mContinuousList = new ArrayList<>();

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer player) {
			// Rewinding keeps the single prepared player ready, so the next start() replays the
			// beep without preparing it again.
			player.seekTo(0);
		}
	};

	@OnClick(R.id.btn_local_image)
	public void onClickLocalImage(View view){
		requestImageFromAlbum();
	}

	@OnClick(R.id.btn_flash)
	public void onClickFlashButton(View view){
		// The CheckBox has already toggled when the click fires, so its new state is the flash
		// state wanted.
		boolean isChecked = mBtnFlash.isChecked();
		if(isChecked){
			CameraManager.get().setFlashMode(true);
		} else {
			CameraManager.get().setFlashMode(false);
		}
	}

	/**
	 * Asks for an openable image, passing crop-style extras (2:2 aspect, 200x200 JPEG) that a
	 * picker may ignore; the result returns under REQUEST_LOCAL.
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

		PackageManager pm = getPackageManager();
		// If no installed app handles the intent, a toast says the album can't supply an image
		// instead of launching.
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		if (list == null || list.isEmpty()) {
			showToastMessage("无法从相册获取图片", false);
		} else {
			startActivityForResult(intent, REQUEST_LOCAL);
		}
	}

	/**
	 * CASH_BACK and PAUSE use the bottom return-finish button, handled by
	 * onClickReturnFinishButton; all other types use btnFinish, handled by onClickFinishButton. In
	 * single mode the continuous-mode bar is hidden completely.
	 */
	private void updateContinuousModeLayout() {
		if(mIsContinuousMode){
			if(mScanPageType == ScanPageType.CASH_BACK){
				//in cash back operation, we should show the finish button, but hide the right corner finish button
				btnReturnFinish.setVisibility(View.VISIBLE);
				mBtnFinish.setVisibility(View.GONE);
			} else if(mScanPageType == ScanPageType.PAUSE) {
				btnReturnFinish.setVisibility(View.VISIBLE);
				mBtnFinish.setVisibility(View.GONE);
			} else {
				btnReturnFinish.setVisibility(View.GONE);
				mBtnFinish.setVisibility(View.VISIBLE);
			}

			mRlCancelContinousMode.setVisibility(View.VISIBLE);
		} else {
			mRlCancelContinousMode.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_capture);

		// initData touches no views, but initView must follow ButterKnife.bind because
		// updateContinuousModeLayout uses the bound buttons.
		initData();
		ButterKnife.bind(this);
		initView();
		// First run of the cache-clearing runnable comes 5 seconds after creation; it then reposts
		// itself until onDestroy removes it.
		mMainHandler.postDelayed(runnable,5000);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@OnClick(R.id.btn_finish)
	public void onClickFinishButton(View view){
		// CLEAR_TOP with SINGLE_TOP returns to an existing instance of the target screen, which
		// receives the list through onNewIntent, instead of stacking a new copy. Only SETTLE,
		// CLAIM and SIGN are routed; any other type does nothing on this button.
		if(mScanPageType == ScanPageType.SETTLE) {
			Intent intent = new Intent(this, SettleScanActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("settle_sheets", mContinuousList);
			startActivity(intent);
			finish();
		} else if(mScanPageType == ScanPageType.CLAIM){
			Intent intent = new Intent(this, ScanClaimActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("claim_sheets", mContinuousList);
			Logger.e("onClickFinishButton() -- mContinuousList.size is " + mContinuousList.size());
			startActivity(intent);
			finish();
		} else if(mScanPageType == ScanPageType.SIGN){
			Intent intent = new Intent(this, ScanSignActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// SIGN passes its list under the "claim_sheets" key, the same key CLAIM uses.
			intent.putExtra("claim_sheets", mContinuousList);
			startActivity(intent);
			finish();
		}
	}

	@OnClick(R.id.btn_return_finish)
	public void onClickReturnFinishButton(View view){
		if(mScanPageType == ScanPageType.CASH_BACK) {
			Intent intent = new Intent(this, ScanBatchReturnedSheetInfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("settle_sheets", mContinuousList);
			startActivity(intent);
			finish();
		} else if(mScanPageType == ScanPageType.PAUSE) {
			Intent intent = new Intent(this, ScanBatchPauseActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("settle_sheets", mContinuousList);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stopping the repost loop here keeps the runnable from running after the activity is
		// gone.
		mMainHandler.removeCallbacks(runnable);
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
        super.onDestroy();
    }

	@Override
	protected void onPause() {
		super.onPause();
		if (mHandler != null) {
			// The decode thread must stop before closeDriver releases the camera; nulling the
			// handler makes the next initCamera build a new one.
			mHandler.quitSynchronously();
			mHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.e("onActivityResult() -- start");
		// Only a successful album pick is stored; decoding is postponed because mHandler was set
		// to null when the picker paused this screen, and onActivityResult runs before onResume
		// reopens the camera.
		if(resultCode == RESULT_OK){
			switch (requestCode){
				case REQUEST_LOCAL:
					mIsStartHandlePhoto = true;
					mPhotoData = data;
					break;
			}
		}
	}

	private void decodeImageFromAlbum(Intent intentData) {
		Uri uri = intentData.getData();
        // The image is decoded directly by the handler, skipping the preview loop; the result
        // arrives through handleDecode like a camera frame.
        Bitmap compressImage = ImageUtils.getImageFromUri(this,uri);
		mHandler.decodeDataDirectly(compressImage);
	}

	private void initData() {
		mIsNeedConinuousMode = getIntent().getBooleanExtra(EXTRA_IS_NEED_CONTINUOUS, false);
		mIsContinuousMode = getIntent().getBooleanExtra(EXTRA_IS_CONTINUOUS_MODE, false);
        CameraManager.init(getApplication());
		hasSurface = false;
		mInactivityTimer = new InactivityTimer(this);
		mPresenter = new CapturePresenter(this);
		mContinuousList.clear();

		// A missing "scan_page_type" extra leaves mScanPageType null, so every page-type branch
		// below is skipped and handleFinalResult shows its failure toast.
		mScanPageType = (ScanPageType) getIntent().getSerializableExtra("scan_page_type");
		final ArrayList<TrackBillData> sheetList = (ArrayList<TrackBillData>) getIntent().getSerializableExtra("settle_sheets");
		if(sheetList != null && !sheetList.isEmpty()) {
				Logger.e("sheetList.size () is " + sheetList.size());
				mContinuousList.addAll(sheetList);
				Logger.e("mContinuousList.size is " + mContinuousList.size());
		}
	}

	private void initView() {
		updateContinuousModeLayout();
	}
	
	@Override
	protected void onResume() {
        Logger.e("onResume() -- mHasSurface is " + hasSurface);
		super.onResume();
		SurfaceHolder surfaceHolder = mPreviewView.getHolder();
		// Surface already alive (for example after returning from another screen): open the camera
		// now. Otherwise surfaceCreated opens it once the surface is ready.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
        Logger.e("onResume() -- mHandler is " + mHandler);
		// These values are set after initCamera may already have built the handler in this call,
		// so a handler made here receives the previous values.
		decodeFormats = null;
		mCharacterSet = "utf-8";

		mIsPlayBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes disable the beep; vibration stays on regardless.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			mIsPlayBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If opening the camera fails the method returns early, leaving mHandler null and any
			// pending album photo undecoded.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return;
		} catch (RuntimeException re) {
			re.printStackTrace();
			return;
		}
		if (mHandler == null) {
			mHandler = new CaptureActivityHandler(this, decodeFormats, mCharacterSet);
		}

		// Pending album photo is decoded once, then cleared so a later resume does not decode it
		// again.
		if(mIsStartHandlePhoto && mPhotoData != null){
			decodeImageFromAlbum(mPhotoData);
			mIsStartHandlePhoto = false;
			mPhotoData = null;
		}
	}

	public void handleDecode(Result result, Bitmap barcode) {
		Logger.e("handleDeclde() - - start");
		String resultText = result.getText();

		// Preview restarts before the result is processed, so scanning continues while the
		// presenter request runs.
		mHandler.sendEmptyMessage(R.id.restart_preview);

		// Empty text beeps and shows a toast with no message, with no presenter call.
		if(StringUtils.isEmpty(resultText)){
			playBeepSoundAndVibrate();
		    showToastMessage(null, false);
		} else {
			if(mIsContinuousMode){
				Logger.e("handleDecode()--resultText is " + resultText);
				Logger.e("handleDecode() -- mLastResult is " + mLastResult);
				// only results of at least 14 characters are handled
				if(resultText.length() >= 14) {
					Logger.e("handleDecode() -- is continuous mode");
					// Same code as the last one handled is dropped until ClearCacheRunnable clears
					// mLastResult, so holding the camera on one waybill adds it once.
					if (StringUtils.equals(mLastResult, resultText)) {
						Logger.e("handleDecode() -- mLastResult == resultText");
						//对于连续收一个运单,视为一次收件，需要等下一个运单进来才可以再次收
					} else {

						Logger.e("handleDecode() -- handleResult resultText");
						mLastResult = resultText;
						playBeepSoundAndVibrate();
						handleResult(resultText);
					}
				}
			} else {
				// only results of at least 14 characters are handled
				Logger.e("handleDecode()--resultText is null");
				// Single mode does not beep; each new code of 14 or more characters goes to
				// handleFinalResult.
				if(resultText.length() >= 14){
					Logger.e("handleDecode() -- not continuous");
					if(!StringUtils.equals(mLastResult, resultText)) {
						mLastResult = resultText;
						handleFinalResult(resultText);
					}
				}
			}
		}
	}

	private void handleFinalResult(String resultText){
		Logger.e("handleFinalResult() -- mScanPageType is " + mScanPageType);
		showToastMessage(resultText, true);
		FinalScanResultEvent event = new FinalScanResultEvent();
		event.value = resultText;
		// The event is posted for every accepted code before routing, including page types that
		// then report failure.
		EventBus.getDefault().post(event);
		// MAIN, CLAIM and SETTLE look up a delivery sheet; TAKE_EXPRESS looks up an appointment
		// sheet, answered in onLoadAppointmentSheetSuccess. SIGN, CASH_BACK, PAUSE and a null type
		// get a scan-failed toast.
		if(mScanPageType == ScanPageType.MAIN || mScanPageType == ScanPageType.CLAIM || mScanPageType == ScanPageType.SETTLE){
			mPresenter.requestGetDeliverySheetDetail(resultText);
		} else if(mScanPageType == ScanPageType.TAKE_EXPRESS){
			mPresenter.requestGetAppointmentSheet(resultText);
		} else {
			showToastMessage("扫描失败", false);
		}
	}

	private void handleResult(String resultText) {
		Logger.e("handleResult()--start");

		// mainly add by post AddResultEvent
		AddResultEvent event = new AddResultEvent(resultText);
		EventBus.getDefault().post(event);
		// Continuous mode always asks for the delivery sheet regardless of page type;
		// onLoadSheetDataSuccess then decides whether to validate it.
		mPresenter.requestGetDeliverySheetDetail(resultText);
	}

	/**
	 * Load the beep sound from the raw resources
	 */
	private void initBeepSound() {
		// Built at most once per activity, since onResume calls this each time; released only in
		// onDestroy.
		if (mIsPlayBeep && mMediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
			try {
				mMediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mMediaPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves the player null, so playBeepSoundAndVibrate skips the sound
				// but still vibrates.
				mMediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (mIsPlayBeep && mMediaPlayer != null) {
			// Vibration length is 200 ms; beep volume was set to 0.10 of full on both channels.
			mMediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	public Handler getHandler() {
		return mHandler;
	}

	public ViewfinderView getViewfinderView() {
		return mViewfinderView;
	}
	
	public void drawViewfinder() {
		mViewfinderView.drawViewfinder();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        Logger.e("surfaceCreated() -- start");
        // Setting the flag first lets a later onResume open the camera at once without re-adding
        // the callback.
        hasSurface = true;
        initCamera(holder);
        Logger.e("surfaceCreated() -- mHandler is " + mHandler);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
        Logger.e("surfaceDestoryed() -- start");
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onLoadingSheetData() {

	}

	@Override
	public void onLoadSheetDataSuccess(TrackBillData sheet) {
		Logger.e("onLoadSheetDataSuccess() -- sheet is " + sheet);

		// In continuous mode SETTLE, CASH_BACK, CLAIM, SIGN and PAUSE all go to the presenter
		// check, whose answer comes back as onOperationAccept or onOperationReject; other types do
		// nothing with the sheet.
		if(mIsContinuousMode) {
			if (mScanPageType == ScanPageType.SETTLE) {
				requestCheckSheetValidation(sheet);
			} else if(mScanPageType == ScanPageType.CASH_BACK) {
				requestCheckSheetValidation(sheet);
			} else if(mScanPageType == ScanPageType.CLAIM || mScanPageType == ScanPageType.SIGN) {
				requestCheckSheetValidation(sheet);
			} else if(mScanPageType == ScanPageType.PAUSE) {
				requestCheckSheetValidation(sheet);
			}
		} else {
			// Single mode validates only SETTLE; every other type opens the sheet detail screen
			// and closes the scanner.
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

	@Override
	public void onOperationAccept(final TrackBillData sheet, String message) {
		if(mIsContinuousMode) {
			if (mScanPageType == ScanPageType.SETTLE) {
				if (!mContinuousList.contains(sheet)) {
					// Advance-settlement sheets are added only after the user confirms the popup,
					// which shows the presenter's message; cancelling leaves the list unchanged.
					if(sheet.isAdvanceSettlement()){
						final AdvanceSettlePopupWindow popupWindow = new AdvanceSettlePopupWindow(this);
						popupWindow.onConfirmListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								popupWindow.dismiss();
								mContinuousList.add(sheet);
								showToastMessage("已添加该运单",false);
							}
						});
						popupWindow.setCancelListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								popupWindow.dismiss();
							}
						});

						popupWindow.setTitle("确认添加该运单吗？");
						popupWindow.setDesc(message);
						popupWindow.show();
					} else {
						mContinuousList.add(sheet);
						showToastMessage("已添加该运单",false);
					}
				} else {
					// Duplicate sheet: a toast says it was already added, and the list is not
					// changed.
					showToastMessage("该运单已添加过，无需再添加");
				}
			} else if(mScanPageType == ScanPageType.CASH_BACK) {
				Logger.e("onLoadDataSheetSuccess() -- mContinuousList is " + mContinuousList);
				Logger.e("onLoadDataSheetSuccess() -- sheet is " + sheet);
				if(!mContinuousList.contains(sheet)){
					mContinuousList.add(sheet);
					showToastMessage("已添加该运单",false);
				} else {
					showToastMessage("该运单已添加过，无需再添加");
				}
			} else if(mScanPageType == ScanPageType.PAUSE) {
				Logger.e("onLoadDataSheetSuccess() -- mContinuousList is " + mContinuousList);
				Logger.e("onLoadDataSheetSuccess() -- sheet is " + sheet);
				if(!mContinuousList.contains(sheet)){
					mContinuousList.add(sheet);
					showToastMessage("已添加该运单",false);
				} else {
					showToastMessage("该运单已添加过，无需再添加");
				}
			} else if(mScanPageType == ScanPageType.SIGN || mScanPageType == ScanPageType.CLAIM){
				if(!mContinuousList.contains(sheet)){
					mContinuousList.add(sheet);
					showToastMessage("已添加该运单",false);
				} else {
					showToastMessage("该运单已添加过，无需再添加");
				}
			}
		} else {
			// Single-scan settle returns the list to the caller, with this sheet appended unless already present.
			if (mScanPageType == ScanPageType.SETTLE) {
				if (!mContinuousList.contains(sheet)) {
					mContinuousList.add(sheet);
				}
				// The whole accumulated list goes back as the activity result under
				// "settle_sheets", so a caller that passed sheets in gets them back plus the new
				// one.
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
	}

	@Override
	public void onOperationReject(TrackBillData sheet, String errorMsg) {
		if(mScanPageType == ScanPageType.SETTLE) {
			int statusCode = sheet.getStatusCode();
			TrackBillStatus trackBillStatus = TrackBillStatus.getByCode(statusCode);
			// A settle rejection for a BACK_SHEET-status sheet shows a popup with only a confirm
			// button, and returns so the generic error dialog below is not shown as well.
			if(trackBillStatus == TrackBillStatus.BACK_SHEET){
				final AdvanceSettlePopupWindow advanceSettlePopupWindow = new AdvanceSettlePopupWindow(this);
				advanceSettlePopupWindow.setTitle(errorMsg);
                // Description is the sheet's comments only when it has no appointment sheet id
                // (0); otherwise it is cleared.
                if(sheet.getAppointmentSheetId() == 0){
                    advanceSettlePopupWindow.setDesc(sheet.getComments());
                } else {
                    advanceSettlePopupWindow.setDesc(null);
                }
				advanceSettlePopupWindow.dismissCancelButton();
				advanceSettlePopupWindow.setCancelListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						advanceSettlePopupWindow.dismiss();

					}
				});

				advanceSettlePopupWindow.onConfirmListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						advanceSettlePopupWindow.dismiss();
					}
				});

				advanceSettlePopupWindow.show();
				return;
			}
		}


		// A non-empty presenter message takes priority; only when it is empty is a page-type
		// message shown. MAIN and TAKE_EXPRESS have no fallback, so an empty message shows nothing
		// for them.
		if(StringUtils.isNotEmpty(errorMsg)) {
			DialogUtils.showInfoPopupWindow(this, errorMsg, false, new DialogClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
		} else {
			if(mScanPageType == ScanPageType.SETTLE) {
				DialogUtils.showInfoPopupWindow(this, "该运单不能结算", false, new DialogClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
			} else if(mScanPageType == ScanPageType.CASH_BACK){
				DialogUtils.showInfoPopupWindow(this, "该运单不能回款", false, new DialogClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
			} else if(mScanPageType == ScanPageType.SIGN){
				DialogUtils.showInfoPopupWindow(this, "该运单不能签收", false, new DialogClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
			} else if(mScanPageType == ScanPageType.CLAIM){
				DialogUtils.showInfoPopupWindow(this, "该运单不能认领", false, new DialogClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
			} else if(mScanPageType == ScanPageType.PAUSE){
				DialogUtils.showInfoPopupWindow(this, "该运单不能暂停", false, new DialogClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
			}
		}
	}

	/**
	 * Page type and sheet go to the presenter, which answers through onOperationAccept or
	 * onOperationReject.
	 */
	private void requestCheckSheetValidation(TrackBillData sheet) {
		mPresenter.requestCheckSheetOperation(mScanPageType, sheet);
	}

	private boolean checkSettlementValidation(TrackBillData sheet) {
		boolean isSettlementSheet = false;
		if(sheet.getAppointmentSheetId() > 0) {
			DialogUtils.showInfoPopupWindow(this, "该运单为预约单，不能结算", false);
		} else if(!sheet.isCanSettle()) {
			if(StringUtils.isNotEmpty(sheet.getUnSettleReason())) {
				DialogUtils.showInfoPopupWindow(this, sheet.getUnSettleReason(), false);
			} else {
				DialogUtils.showInfoPopupWindow(this, "该运单不能结算", false);
			}
		} else {
			isSettlementSheet = true;
		}
		return isSettlementSheet;
	}

	private boolean checkCashBackValidation(TrackBillData sheet) {
		boolean isCashBackSheet = false;
		Logger.e("checkCashBackValidation() -- start");
		Logger.e("checkCashBackValidation() -- sheet.meta is " + sheet.getMeta());
		if(sheet == null) {
			DialogUtils.showInfoPopupWindow(this, "该运单不存在", false);
		} else if(!sheet.isAbleToCashBack()) {
			DialogUtils.showInfoPopupWindow(this, "该运单不能回款", false);
		} else {
			isCashBackSheet = sheet.isAbleToCashBack();
		}
		return isCashBackSheet;
	}

	private boolean checkAppointmentSheetValidation(TrackBillData sheet) {
		boolean isAppoinmentSheet = false;
		if(sheet.getAppointmentSheetId() > 0) {
			DialogUtils.showInfoPopupWindow(this, "该运单为预约单，不能结算", false);
		} else {
			isAppoinmentSheet = true;
		}
		return isAppoinmentSheet;
	}

	private boolean checkGoodsExpense(TrackBillData sheet) {
		boolean hasGoodsExpense = false;
		if(sheet.getGoodsExpense() == 0) {
			DialogUtils.showInfoPopupWindow(this, "此运单没有货款，不能结算！", false);
		} else {
			hasGoodsExpense = true;
		}
		return hasGoodsExpense;
	}

	@Override
	public void onLoadFailed(String errorMsg) {
		// A not-found error is swapped for a hint to aim at the barcode again, since a misread
		// code usually yields an unknown sheet number.
		if(StringUtils.isNotEmpty(errorMsg) && errorMsg.contains("运单不存在")){
			showToastMessage("请对准条码尝试");
		} else {
			showToastMessage(errorMsg, false);
		}
	}

	@Override
	public void onLoadAppointmentSheetSuccess(AppointmentSheets appointmentSheet) {
		Logger.e("onLoadAppointmentSheetSuccess() -- appointmentSheet is " + appointmentSheet);
		// The appointment sheet is returned to the caller under "appointment_data", and the
		// scanner closes.
		Intent intent = new Intent();
		intent.putExtra("appointment_data", appointmentSheet);
		setResult(RESULT_OK, intent);
		finish();
	}

	public  void energyBreakPointStart(int value, String desc){
		Intent intent =  new Intent("com.quicinc.Trepn.UpdateAppState");
		intent.putExtra("com.quicinc.Trepn.UpdateAppState.Value", value);
		intent.putExtra("com.quicinc.Trepn.UpdateAppState.Value.Desc", desc);
		sendBroadcast(intent);
	}

	public  void energyBreakPointEnd(){
		Intent intent1 =  new Intent("com.quicinc.Trepn.UpdateAppState");
		intent1.putExtra("com.quicinc.Trepn.UpdateAppState.Value", 0);
		sendBroadcast(intent1);
	}

	private class ClearCacheRunnable implements Runnable{
		@Override
		public void run() {
			Logger.e("run() -- start");
			// Runs on the main thread through mMainHandler, the same thread as handleDecode, so
			// clearing mLastResult needs no locking.
			mLastResult = null;

			Logger.e("run() -- mLastResult is " + mLastResult);
			mMainHandler.postDelayed(this, 5000);
		}
	}
}
