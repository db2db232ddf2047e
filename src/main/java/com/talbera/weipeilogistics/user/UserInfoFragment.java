/*
 * Shows the signed-in user's profile screen: avatar, masked phone number, company logo and name, a
 * station/region summary and the app version. Each piece is filled from LogisticCache when it is
 * there, and otherwise the UserInfoPresenter is asked to fetch it. The presenter updates the
 * screen through the IUserInfoView callbacks (showUserInfo, showCompanyInfo, showAvatar,
 * loadingSuccess). Changing the avatar and calling support both go through
 * UserInfoFragmentPermissionsDispatcher, which runs choseAvatar or callPhone only after their
 * runtime permissions are granted. A picked or captured image is decoded to a Bitmap and handed to
 * presenter.saveImage, while logging out clears the token and the caches before opening
 * LoginActivity.
 */
package com.talbera.weipeilogistics.user;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.StationTag;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.WebInfoActivity;
import com.talbera.weipeilogistics.common.BaseFragment;
import com.talbera.weipeilogistics.common.LogisticsApplication;
import com.talbera.weipeilogistics.print.PrintActivity;
import com.talbera.weipeilogistics.utils.ImageUtils;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.Preference;
import com.talbera.weipeilogistics.widget.RoundImageView;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserInfoFragment extends BaseFragment implements IUserInfoContract.IUserInfoView, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * These are activity-result codes that tell onActivityResult whether a gallery pick (1) or a
     * camera capture (2) returned.
     */
    private static int REQUEST_LOCAL = 1;
    private static int REQUEST_CAMERA = 2;
    private static final int REQUEST_CALL_PERMISSION = 3;
    private static final int REQUEST_OTHER_PERMISSION = 4;
    @BindView(R.id.iv_user_avatar)
    RoundImageView ivUserAvatar;
    @BindView(R.id.iv_company_logo)
    RoundImageView ivCompanyLogo;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.srl_user_info)
    SwipeRefreshLayout srlUserInfo;
    @BindView(R.id.li_station)
    RelativeLayout liStation;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_update_password)
    TextView tvUpdatePassword;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_relogin)
    TextView tvRelogin;
    @BindView(R.id.li_refresh)
    LinearLayout liRefresh;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.rl_contact)
    RelativeLayout rlContact;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    private boolean isCamera;
    private boolean isPhoto;
    private Uri outputUri;
    private IUserInfoContract.IUserInfoPresenter presenter;
    private final List<String> permissionsList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onCreateView, because initView may call it
        // straight away when a cache is empty.
        presenter = new UserInfoPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_user_info, null);
        // Binding must happen before initView, which uses srlUserInfo and the other @BindView
        // fields; they stay null until bind runs.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 添加相关控件数据
     */
    private void initView() {
        //设置缓存中用户数据
        UserInfo userInfo = LogisticCache.getUserInfo();
        // Cache first: a server request is made only when LogisticCache holds no UserInfo, and the
        // same rule is applied to the company below.
        if (userInfo != null) {
            showUserInfo(userInfo);
        } else {
            //通过网络获取用户数据
            presenter.requestUserInfoFromServer();
        }

        CompanyInfo company = LogisticCache.getCompanyInfo();
        if (company != null) {
            showCompanyInfo(company);
        } else {
            presenter.requestCompanyInfoFromServer();
        }
        //下拉刷新
        srlUserInfo.setProgressViewOffset(true, -20, 100);
        // The spinner moves from -20 px to 100 px, and the pull must reach 200 px before onRefresh
        // fires.
        srlUserInfo.setDistanceToTriggerSync(200);
        srlUserInfo.setColorSchemeResources(R.color.blue_main);
        // A pull refreshes the user, the company stations and the permissions together; the
        // spinner keeps turning until loadingSuccess clears it.
        srlUserInfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestUserInfoFromServer();
                presenter.requestCompanyStations();
                presenter.requestPermissions();
            }
        });

        showVersionName();
    }

    /**
     * The host activity is returned as the context, so this is null while the fragment is
     * detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * 设置显示版本号
     */
    private void showVersionName() {
        StringBuilder versionName = new StringBuilder();

        // The cast requires the application to be a LogisticsApplication; an empty or null version
        // leaves the label blank.
        String version = ((LogisticsApplication) getActivity().getApplication()).getVersionName();
        if (StringUtils.isNotEmpty(version)) {
            versionName.append(version);
        }
        if ("正式环境".equals("测试环境")) {
            versionName.append("（");
            versionName.append("正式环境");
            versionName.append("）");
        }

        tvVersion.setText(versionName);
    }

    /**
     * 设置刷新完成
     */
    @Override
    public void loadingSuccess() {
        srlUserInfo.setRefreshing(false);
    }

    /**
     * 展示用户信息
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        Glide.with(getActivity()).load(userInfo.getAvatar()).into(ivUserAvatar);
        if (StringUtils.isNotEmpty(userInfo.getRealname())) {
            tvUsername.setText(userInfo.getRealname());
        }
        if (StringUtils.isNotEmpty(userInfo.getPhone())) {
            String tel = userInfo.getPhone();
            // The phone is masked to its first 3 and last 4 characters, so "12345678901" becomes
            // "123****8901". This needs at least 4 characters, or substring throws.
            String tel_start = tel.substring(0,3),//获取前3位
                   tel_end = tel.substring(tel.length() - 4, tel.length());//获取后4位
            tvTelephone.setText(tel_start+"****"+tel_end);
        }
        showStationInfo(userInfo);
    }

    /**
     * 用户-路线展示
     */
    public void showStationInfo(UserInfo userInfo) {
        // The station label becomes "<station>(tag) - <region> <region> ". A missing station or an
        // empty region list gives "不限" on that side, and a null userInfo leaves the label empty.
        StringBuilder builder = new StringBuilder();
        if (userInfo != null) {
            if (userInfo.getStationData() != null && userInfo.getStationData().getStationInfo() != null) {
                StationInfo stationInfo = userInfo.getStationData().getStationInfo();
                builder.append(displayStationInfo(stationInfo));
            } else {
                builder.append("不限");
            }

            builder.append(" - ");

            RegionInfo regionInfo = new RegionInfo();
            if (userInfo.getRegionDatas() != null && userInfo.getRegionDatas().getRegionInfos() != null && userInfo.getRegionDatas().getRegionInfos().size() > 0) {
                List<RegionInfo> infoList = userInfo.getRegionDatas().getRegionInfos();
                StringBuilder regions = new StringBuilder();
                for (RegionInfo region : infoList) {
                    // A space follows each region name, including the last one, so the label ends
                    // with a space.
                    regions.append(region.getName()).append(" ");
                }
                regionInfo.setName(regions.toString());
                builder.append(regions);
            } else {
                builder.append("不限");
            }
        }
        tvStation.setText(builder);
    }

    /**
     * 设置路线名
     */
    private String displayStationInfo(StationInfo stationInfo) {
        StringBuilder stations = new StringBuilder();
        if (stationInfo != null) {
            stations.append(stationInfo.getName());
            StationInfo.PivotData pivotData = stationInfo.getPivotData();
            if (pivotData != null) {
                // The suffix depends on the pivot tag: DISTRIBUTION adds "(配送区域)" and
                // TAKING_EXPRESS adds "(揽收处)". Any other tag adds nothing.
                if (pivotData.getTag().equals(StationTag.DISTRIBUTION.getTag())) {
                    stations.append("(配送区域)");
                } else if (pivotData.getTag().equals(StationTag.TAKING_EXPRESS.getTag())) {
                    stations.append("(揽收处)");
                }
            }
        }
        return stations.toString();
    }

    /**
     * 展示公司信息
     */
    @Override
    public void showCompanyInfo(CompanyInfo companyInfo) {
        Glide.with(getActivity()).load(companyInfo.getLogo()).into(ivCompanyLogo);
        // The name row is hidden when the name is empty, so no blank line is left under the logo.
        if (StringUtils.isNotEmpty(companyInfo.getName())) {
            tvCompanyName.setVisibility(View.VISIBLE);
            tvCompanyName.setText(companyInfo.getName());
        } else {
            tvCompanyName.setVisibility(View.GONE);
        }
    }

    /**
     * 更新公司
     */
    @OnClick(R.id.li_refresh)
    public void refreshCompanyLogo(View view) {
        // The refresh icon turns one full circle over 1000 ms. The animation is not tied to when
        // the request finishes.
        ObjectAnimator.ofFloat(ivRefresh, "rotation", 0, 360).setDuration(1000).start();
        presenter.requestCompanyInfoFromServer();
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.rl_contact)
    public void gotoAgreement(View view) {
        WebInfoActivity.actionIntent(getActivity(), "http://www.app.example/docs/Agreement.html", "用户协议");
    }

    @OnClick(R.id.tv_relogin)
    public void reLogin(View view) {
        // Logging out needs a confirmation; the popup's cancel listener only closes it.
        final PromptPopupWindow window = new PromptPopupWindow(getActivity());
        window.showPromptText("确定要退出登录？");
        window.onCancelListener();
        window.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to VdsAgent before the logout steps run.
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TOP with SINGLE_TOP drops any activities above an existing LoginActivity
                // and reuses that instance instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The token and all three caches are cleared before LoginActivity starts.
                // Otherwise initView would show the old account's cached data on the next login.
                Preference.clear("token");
                LogisticCache.setCompanyInfo(null);
                LogisticCache.setUserInfo(null);
                LogisticCache.setPermissionTypes(null);
                startActivity(intent);
                window.dismiss();
                // The host activity is finished so Back cannot return to the logged-out screen.
                getActivity().finish();
            }
        });

        window.show(view);
    }

    /**
     * 更新头像
     */
    @OnClick(R.id.ll_user_avatar)
    public void updateAvatar(View view) {
        // The dispatcher opens choseAvatar only when CAMERA and WRITE_EXTERNAL_STORAGE are both
        // granted. Otherwise it requests them and resumes later in onRequestPermissionsResult.
        UserInfoFragmentPermissionsDispatcher.choseAvatarWithCheck(UserInfoFragment.this);
    }

    /**
     * 选择头像来源
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void choseAvatar() {
        String[] items = {"通过相册选择", "通过照相选择"};
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("选择图片来源")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        // Item 0 is the gallery and any other index is the camera. isPhoto and
                        // isCamera are always set as opposites.
                        if (i == 0) {
                            isPhoto = true;
                            isCamera = false;
                            getImageByPhoto();
                        } else {
                            isPhoto = false;
                            isCamera = true;
                            getImageByCamera();
                        }
                    }
                })
                .create();
        if (!(dialog instanceof AlertDialog)){
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 通过相册获取图片
     */
    private void getImageByPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // These crop-style extras ask for a 2:2 frame scaled to 200×200 JPEG and returned in the
        // result Intent; a gallery app may ignore them.
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        PackageManager pm = getActivity().getPackageManager();
        // The intent starts only if some activity can handle it. With none, startActivityForResult
        // would throw ActivityNotFoundException, so a toast is shown instead.
        List<ResolveInfo> candidates = pm.queryIntentActivities(intent, 0);
        if (candidates == null || candidates.isEmpty()) {
            Toast toast = Toast.makeText(getActivity(), "无法从相册获取图片", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)){
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            startActivityForResult(intent, REQUEST_LOCAL);
        }
    }

    /**
     * 通过相机获取图片
     */
    private void getImageByCamera() {
        StringBuilder fileBuilder = new StringBuilder();
        // The file name is "accessory" plus a 12-digit yyMMddHHmmss stamp plus ".jpg", so two
        // captures in the same second write to the same file.
        String postfix = DateFormatUtils.format(Calendar.getInstance(), "yyMMddHHmmss");
        fileBuilder.append("accessory").append(postfix).append(".jpg");
        File file = new File(Environment.getExternalStorageDirectory(), fileBuilder.toString());
        Uri outputUri = Uri.fromFile(file);
        if (file != null) {
            // The path is saved to Preference as well, so setImageFromCamera can rebuild the Uri
            // if outputUri is null when the result comes back.
            Preference.put("camera_file", file.getAbsolutePath());
        }
        this.outputUri = outputUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to this file, which is why the
        // REQUEST_CAMERA result ignores the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 拒绝相机权限
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onDeniedCamera() {
        // Denial and never-ask-again both open the same camera-permission settings dialog.
        PermissionDialogUtils.cameraPermissionSetDialog(getActivity());
    }

    /**
     * 不再询问相机权限
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onNeverAskCamera() {
        PermissionDialogUtils.cameraPermissionSetDialog(getActivity());
    }

    /**
     * 回调结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches requestCode against its own codes (9 and 10) and then resumes or
        // rejects the feature.
        UserInfoFragmentPermissionsDispatcher.onRequestPermissionsResult(UserInfoFragment.this, requestCode, grantResults);
    }

    /**
     * 结果返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. A gallery result also needs a non-null Intent,
        // because the image Uri comes from data.getData().
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOCAL) {
                if (data != null) {
                    setImageFromLocal(data);
                }
            } else if (requestCode == REQUEST_CAMERA) {
                setImageFromCamera();
            }
        }
    }

    /**
     * 设置直接从本地读取头像
     */
    private void setImageFromLocal(Intent data) {
        Uri uri = data.getData();
        // If the Uri cannot be decoded, a toast asks the user to pick again instead of uploading.
        Bitmap bitmap = ImageUtils.getImageFromUri(getActivity(), uri);
        if (bitmap != null) {
            presenter.saveImage(bitmap);
        } else {
            Toast toast = Toast.makeText(getActivity(), "无法选取该图片，请重新选择图片", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)){
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * 设置从照相获取的头像
     */
    private void setImageFromCamera() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // When outputUri is already set it is used as is; otherwise it is rebuilt from the
        // "camera_file" path stored by getImageByCamera.
        if (outputUri != null) {
            String file = outputUri.getPath();
            File imageFile = new File(file);
        } else {
            String file = Preference.get("camera_file");
            File imageFile = new File(file);
            outputUri = Uri.fromFile(imageFile);
        }

        intent.setDataAndType(outputUri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);// 裁剪框比例
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 200);// 输出图片大小
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);// 人脸识别

        // The captured file is decoded off the main thread. SaveImageThread reads outputUri, so
        // the branch above must have set it first.
        new SaveImageThread().start();
    }

    /**
     * 保存图片线程
     */
    private class SaveImageThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Decoding the file runs on this worker thread, while both saveImage and the failure
            // toast are posted back to the UI thread through runOnUiThread.
            final Bitmap bitmap = ImageUtils.getImageFromLocal(outputUri.getPath());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bitmap != null) {
                        presenter.saveImage(bitmap);
                    } else {
                        Toast toast = Toast.makeText(getActivity(), "上传图片失败", Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)){
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showAvatar(Bitmap bitmap) {
        // The presenter calls this to show the new avatar bitmap directly, without reloading it
        // through Glide.
        ivUserAvatar.setImageBitmap(bitmap);
    }

    /**
     * 修改密码
     */
    @OnClick(R.id.tv_update_password)
    public void gotoUpdatePassword(View view) {
        Intent intent = new Intent(getActivity(), UpdatePasswordActivity.class);
        startActivity(intent);
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.tv_contact)
    public void contactServer(View view) {
        // Goes through the dispatcher so callPhone runs only once CALL_PHONE is granted.
        UserInfoFragmentPermissionsDispatcher.callPhoneWithCheck(UserInfoFragment.this);
    }

    /**
     * 拨打电话
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone() {
        // A throwaway UserInfo carries the fixed support number into requestLocalPhone; the cached
        // user is not changed.
        UserInfo userInfo = new UserInfo();
        String mobile = "400-000-0000";
        userInfo.setPhone(mobile);
        requestLocalPhone(userInfo);
    }

    /**
     * 拒绝拨打电话
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void onDeniedCall() {
        // Denial and never-ask-again both open the same phone-permission settings dialog.
        PermissionDialogUtils.phonePermissionSetDialog(getActivity());
    }

    /**
     * 不再询问拨打电话权限
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    public void onNeverAskCall() {
        PermissionDialogUtils.phonePermissionSetDialog(getActivity());
    }

    /**
     * 绑定打印设备
     */
    @OnClick(R.id.tv_bind)
    public void bind(View view) {
        Intent intent = new Intent(getActivity(), PrintActivity.class);
        startActivity(intent);
    }
}
