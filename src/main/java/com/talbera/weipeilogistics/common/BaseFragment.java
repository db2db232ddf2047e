/*
 * Base for the app's fragments: keeps the shared LogisticCache session data (user, token, station
 * list, company) alive across process restarts by writing it into the saved-state Bundle in
 * onSaveInstanceState and reading it back in onCreateView under the same four keys. It also
 * implements IMessageView with toasts and a LoadingBuilder dialog, both skipped while the fragment
 * is not added to an activity. It offers two phone-call confirmation flows and forwards lifecycle
 * and visibility changes to VdsAgent.
 */
package com.talbera.weipeilogistics.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.weipeilogistics.utils.DialogUtils;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;
import com.talbera.weipeilogistics.widget.LoadingBuilder;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

@Instrumented
public abstract class BaseFragment extends Fragment implements IMessageView {

    /**
     * True from onCreateView until onDestroyView, that is, while the fragment's view exists.
     */
    protected boolean       mIsBind;
    /**
     * Created in onActivityCreated once the fragment is added; it stays null before that, which
     * the loading-dialog methods check.
     */
    protected LoadingBuilder mLoadingBuilder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-null Bundle means the fragment is being recreated, possibly in a new process where
        // LogisticCache is empty, so the values saved by onSaveInstanceState are put back; user,
        // token and company replace the cache only when present.
        if (savedInstanceState != null) {
            UserInfo userInfo = (UserInfo) savedInstanceState.getSerializable("extra_user_info");
            if (userInfo != null) {
                LogisticCache.setUserInfo(userInfo);
            }
            String token = savedInstanceState.getString("extra_token");
            if (StringUtils.isNotEmpty(token)) {
                LogisticCache.setToken(token);
            }
            // Unlike the other three values, the station list is always written: a missing or
            // empty list becomes a new empty ArrayList, so the cache holds a non-null list after a
            // restore.
            ArrayList<StationInfo> stationInfos = (ArrayList<StationInfo>) savedInstanceState.getSerializable("extra_station_list");
            if(stationInfos == null || stationInfos.isEmpty()) {
                stationInfos = new ArrayList<>();
            }
            LogisticCache.setStationInfos(stationInfos);

            CompanyInfo companyInfo = (CompanyInfo) savedInstanceState.getSerializable("extra_company_info");
            if (companyInfo != null) {
                LogisticCache.setCompanyInfo(companyInfo);
            }
        }

        mIsBind = true;

        // Preference is initialised with the host activity here, as well as with the application
        // context in LogisticsApplication.onCreate.
        Preference.init(getActivity());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity() is null when the fragment is not added, so the builder is only created for
        // an attached fragment.
        if (isAdded()) {
            mLoadingBuilder = new LoadingBuilder(getActivity());
        }
    }

    @Override
    public void showToastMessage(String text, boolean isLong) {
        // Null or empty text is replaced by a fixed fallback message, so an added fragment always
        // shows some toast.
        if (StringUtils.isEmpty(text)) {
            text = "请求错误";
        }
        // Toasts need the activity as context, so when the fragment is detached nothing is shown.
        // The toast is passed to VdsAgent.showToast instead of calling show() directly.
        if (isAdded()) {
            if (isLong) {
                Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
                VdsAgent.showToast(toast);
            } else {
                Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }
        }
    }

    @Override
    public void showToastMessage(String text) {
        if (StringUtils.isEmpty(text)) {
            text = "请求错误";
        }
        if (isAdded()) {
            Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Does nothing before onActivityCreated has created the builder or after the fragment is
        // detached; dismissLoadingDialog below follows the same rule.
        if (isAdded() && mLoadingBuilder != null) {
            mLoadingBuilder.showLoadingDialog(true);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (isAdded() && mLoadingBuilder != null) {
            mLoadingBuilder.endLoadingDialog();
        }
    }

    /**
     * Two-step flow: a select dialog with one option, where only index 0 opens the confirm dialog,
     * whose confirm button starts ACTION_CALL with a tel: URI built from userInfo.getPhone().
     * userInfo is only dereferenced once the option is chosen. ACTION_CALL places the call
     * directly and needs the CALL_PHONE permission.
     */
    protected void requestCallFromLocalPhone(final UserInfo userInfo) {
        String[] optionArray = new String[]{"拨打自带电话"};
        DialogUtils.showSelectDialog(getActivity(), optionArray, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int whichButton) {
                VdsAgent.onClick(this, dialog, whichButton);
                if (whichButton == 0) {
                    DialogUtils.showDoubleChoseDialog(getActivity(), "确定拨打电话", "您要拨打的电话是：" + userInfo.getPhone(), "取消拨打", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Cancel only dismisses the dialog; no call is placed.
                            dialog.dismiss();
                        }
                    }, "确定拨打", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userInfo.getPhone()));
                            startActivity(intent);
                        }
                    }, true);
                }
            }
        });
    }

    /**
     * Shows the same confirm dialog as the second step of requestCallFromLocalPhone, directly;
     * userInfo must be non-null because its phone is read while the message is built.
     */
    protected void requestLocalPhone(final UserInfo userInfo){
        DialogUtils.showDoubleChoseDialog(getActivity(), "确定拨打电话", "您要拨打的电话是：" + userInfo.getPhone(), "取消拨打", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        }, "确定拨打", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userInfo.getPhone()));
                startActivity(intent);
            }
        }, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match those read in onCreateView; any of these values may be null and is
        // stored as null.
        outState.putSerializable("extra_user_info", LogisticCache.getUserInfo());
        outState.putString("extra_token", LogisticCache.getToken());
        outState.putSerializable("extra_station_list", LogisticCache.getStationInfos());
        outState.putSerializable("extra_company_info", LogisticCache.getCompanyInfo());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Marks the view as gone; it becomes true again on the next onCreateView.
        mIsBind = false;
        super.onDestroyView();
    }


    /**
     * *************************** 统计分析代码 ******************************
     */

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each analytics override calls the Fragment implementation first and then reports the
        // same event to VdsAgent.
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
