package com.talbera.weipeilogistics.user;

import android.content.Context;
import android.graphics.Bitmap;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.PermissionInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.param.UserInfoParam;
import com.talbera.logisticscore.response.CompanyInfoResponse;
import com.talbera.logisticscore.response.CompanyStationsResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.RequestPermissionsResponse;
import com.talbera.logisticscore.response.UserInfoResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Presenter of the user page 我的. It loads the user, the company, the company's stations and the
 * user's permissions into LogisticCache, hands the user and the company to the view, and uploads
 * a new avatar. A rejected token is refreshed and the same request is sent again.
 *
 * The view is a fragment whose getContext() is null once it is detached; answers that arrive
 * after that are still cached but not shown.
 */
public class UserInfoPresenter extends BasePresenter<IUserInfoContract.IUserInfoView>
        implements IUserInfoContract.IUserInfoPresenter {

    /**
     * File the avatar is written to before the upload, in the app's cache directory. The same name
     * is used for the multipart part, so each upload replaces the previous file.
     */
    private static final String AVATAR_FILE_NAME = "new_avatar.jpg";
    private static final int AVATAR_JPEG_QUALITY = 90;

    public UserInfoPresenter(IUserInfoContract.IUserInfoView mView) {
        super(mView);
    }

    /**
     * True while the view can still be shown something.
     */
    private boolean isViewActive() {
        return mView != null && mView.getContext() != null;
    }

    @Override
    public void requestUserInfoFromServer() {
        // Like MainPresenter: with no cached token nothing is sent. The pull-to-refresh spinner is
        // stopped anyway, so it does not spin for an answer that never comes.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.userInfo(LogisticCache.getToken(), new GetUserInfoListener());
        } else if (isViewActive()) {
            mView.loadingSuccess();
        }
    }

    @Override
    public void requestCompanyInfoFromServer() {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.companyInfo(LogisticCache.getToken(), new GetCompanyInfoListener());
        }
    }

    @Override
    public void requestCompanyStations() {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.companyStations(LogisticCache.getToken(), new GetCompanyStationsListener());
        }
    }

    @Override
    public void requestPermissions() {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.requestPermissions(LogisticCache.getToken(), new RequestPermissionsListener());
        } else if (isViewActive()) {
            // No token yet: refresh it and ask again once the refresh succeeds (as MainPresenter).
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestPermissions();
                }
            });
        }
    }

    /**
     * Writes the picked or photographed image to a JPEG file and uploads it as the new avatar
     * (POST api/user/avatar). The view shows the bitmap once the server has taken it.
     */
    @Override
    public void saveImage(Bitmap bitmap) {
        if (bitmap == null || !isViewActive()) {
            return;
        }
        File file = writeAvatarFile(mView.getContext(), bitmap);
        if (file == null) {
            mView.showToastMessage("上传图片失败");
            return;
        }
        uploadAvatar(file, bitmap);
    }

    private File writeAvatarFile(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), AVATAR_FILE_NAME);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, AVATAR_JPEG_QUALITY, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            Logger.e("writeAvatarFile() -- " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }

    private void uploadAvatar(final File file, final Bitmap bitmap) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            UserInfoParam param = new UserInfoParam();
            param.setAvatar(file);
            mView.showLoadingDialog();
            logisticsClientServiceAdapter.updateAvatar(LogisticCache.getToken(), param, new UpdateAvatarListener(file, bitmap));
        } else if (isViewActive()) {
            // The user asked for this upload, so a missing token is refreshed rather than the
            // upload being dropped.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    uploadAvatar(file, bitmap);
                }
            });
        }
    }

    /**
     * Refreshes the token and runs retry once the new token is stored; a failed refresh logs out
     * (AbstractRefreshTokenListener).
     */
    private void refreshAndRetry(final Runnable retry) {
        if (!isViewActive()) {
            return;
        }
        requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
            @Override
            public void refreshTokenSucceed(LoginResponse response) {
                retry.run();
            }
        });
    }

    private class GetUserInfoListener implements ControllerListener<UserInfoResponse> {

        @Override
        public void succeed(UserInfoResponse response) {
            if (response != null && response.getData() != null) {
                UserInfo userInfo = response.getData();
                UserInfoResponse.UserInfoMeta meta = response.getMeta();
                // Without meta, the default pause mode stays as it came in the user data.
                if (meta != null) {
                    userInfo.setDefaultPauseMode(meta.isDefaultPauseMode());
                }
                LogisticCache.setUserInfo(userInfo);
                if (isViewActive()) {
                    mView.showUserInfo(userInfo);
                }
            }
            if (isViewActive()) {
                mView.loadingSuccess();
            }
        }

        @Override
        public void fail(String message) {
            if (isViewActive()) {
                mView.loadingSuccess();
                mView.showToastMessage(message);
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (isViewActive()) {
                mView.loadingSuccess();
                mView.showToastMessage("请求错误");
            }
        }

        @Override
        public void authorizationFail(String reason) {
            refreshAndRetry(new Runnable() {
                @Override
                public void run() {
                    requestUserInfoFromServer();
                }
            });
        }
    }

    private class GetCompanyInfoListener implements ControllerListener<CompanyInfoResponse> {

        @Override
        public void succeed(CompanyInfoResponse response) {
            if (response != null && response.getCompany() != null) {
                CompanyInfo companyInfo = response.getCompany();
                LogisticCache.setCompanyInfo(companyInfo);
                if (isViewActive()) {
                    mView.showCompanyInfo(companyInfo);
                }
            }
        }

        @Override
        public void fail(String message) {
            if (isViewActive()) {
                mView.showToastMessage(message);
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (isViewActive()) {
                mView.showToastMessage("请求错误");
            }
        }

        @Override
        public void authorizationFail(String reason) {
            refreshAndRetry(new Runnable() {
                @Override
                public void run() {
                    requestCompanyInfoFromServer();
                }
            });
        }
    }

    private class GetCompanyStationsListener implements ControllerListener<CompanyStationsResponse> {

        @Override
        public void succeed(CompanyStationsResponse response) {
            if (response != null) {
                // Null or empty station data is stored as an empty list, as MainPresenter does.
                ArrayList<StationInfo> stationInfos = new ArrayList<>();
                if (response.getData() != null) {
                    stationInfos.addAll(response.getData());
                }
                LogisticCache.setStationInfos(stationInfos);
            }
        }

        @Override
        public void fail(String message) {
            if (isViewActive()) {
                mView.showToastMessage(message);
            }
        }

        @Override
        public void occurException(Throwable exception) {
        }

        @Override
        public void authorizationFail(String reason) {
            refreshAndRetry(new Runnable() {
                @Override
                public void run() {
                    requestCompanyStations();
                }
            });
        }
    }

    private class RequestPermissionsListener implements ControllerListener<RequestPermissionsResponse> {

        @Override
        public void succeed(RequestPermissionsResponse response) {
            ArrayList<PermissionInfo> permissionInfos = response != null ? response.getPermissionList() : null;
            // A null or empty list leaves the cached permission types as they were (as MainPresenter).
            if (permissionInfos != null && !permissionInfos.isEmpty()) {
                ArrayList<PermissionType> permissionTypes = new ArrayList<>();
                for (PermissionInfo permissionInfo : permissionInfos) {
                    PermissionType permissionType = PermissionType.getByPermissionInfo(permissionInfo);
                    // Entries that map to no PermissionType are dropped.
                    if (permissionType != null) {
                        permissionTypes.add(permissionType);
                    }
                }
                LogisticCache.setPermissionTypes(permissionTypes);
            }
        }

        @Override
        public void fail(String message) {
        }

        @Override
        public void occurException(Throwable exception) {
        }

        @Override
        public void authorizationFail(String reason) {
            refreshAndRetry(new Runnable() {
                @Override
                public void run() {
                    requestPermissions();
                }
            });
        }
    }

    private class UpdateAvatarListener implements ControllerListener<UserInfoResponse> {
        // kept so the upload can be sent again after the token is refreshed
        private final File file;
        private final Bitmap bitmap;

        UpdateAvatarListener(File file, Bitmap bitmap) {
            this.file = file;
            this.bitmap = bitmap;
        }

        @Override
        public void succeed(UserInfoResponse response) {
            // The answer carries fewer relations (company, station, regions) than GET api/user, so
            // only the avatar address is taken into the cached user; with no cached user the
            // answer itself is cached.
            if (response != null && response.getData() != null) {
                UserInfo cached = LogisticCache.getUserInfo();
                if (cached != null) {
                    cached.setAvatar(response.getData().getAvatar());
                } else {
                    LogisticCache.setUserInfo(response.getData());
                }
            }
            if (isViewActive()) {
                mView.dismissLoadingDialog();
                mView.showAvatar(bitmap);
                mView.showToastMessage("修改头像成功");
            }
        }

        @Override
        public void fail(String message) {
            if (isViewActive()) {
                mView.dismissLoadingDialog();
                mView.showToastMessage(message);
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (isViewActive()) {
                mView.dismissLoadingDialog();
                mView.showToastMessage("上传图片失败");
            }
        }

        @Override
        public void authorizationFail(String reason) {
            if (isViewActive()) {
                mView.dismissLoadingDialog();
            }
            refreshAndRetry(new Runnable() {
                @Override
                public void run() {
                    uploadAvatar(file, bitmap);
                }
            });
        }
    }
}
