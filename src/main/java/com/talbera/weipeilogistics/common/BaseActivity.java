/*
 * Base screen that keeps the shared LogisticCache alive across process loss and offers toast,
 * loading-dialog and phone-call helpers. onSaveInstanceState writes each cached value under a
 * fixed key, and onCreate reads the same keys back before subclasses run. A new cached field
 * therefore needs an entry in both places with identical keys. Each instance registers with
 * AppManager on creation and unregisters on destruction. The loading-dialog helpers depend on
 * mLoadingBuilder, which exists only after onCreate.
 */
package com.talbera.weipeilogistics.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.weipeilogistics.print.setting.PrintReceiptSetting;
import com.talbera.weipeilogistics.print.setting.PrinterType;
import com.talbera.weipeilogistics.utils.AppManager;
import com.talbera.weipeilogistics.utils.DialogUtils;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;
import com.talbera.weipeilogistics.widget.LoadingBuilder;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseActivity extends AppCompatActivity implements IMessageView {

    /**
     * Created in onCreate; every loading-dialog method below goes through it and skips the call
     * once the activity is finishing.
     */
    protected LoadingBuilder mLoadingBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a non-null bundle, meaning recreation after state was saved, overwrites the cache;
        // a first launch keeps whatever is already cached.
        if (savedInstanceState != null) {
            UserInfo userInfo = (UserInfo) savedInstanceState.getSerializable("extra_user_info");
            if (userInfo != null)
                LogisticCache.setUserInfo(userInfo);
            String token = savedInstanceState.getString("extra_token");
            if (StringUtils.isNotEmpty(token))
                LogisticCache.setToken(token);
            ArrayList<StationInfo> stations = (ArrayList<StationInfo>) savedInstanceState.getSerializable("extra_station_list");
            // Unlike the other entries, the station list is always written back, so a missing or
            // empty saved list replaces the cached list with a new empty one.
            if (stations == null || stations.isEmpty()) {
                stations = new ArrayList<>();
            }
            LogisticCache.setStationInfos(stations);
            CompanyInfo companyInfo = (CompanyInfo) savedInstanceState.getSerializable("extra_company_info");
            if (companyInfo != null) {
                LogisticCache.setCompanyInfo(companyInfo);
            }
            // The addresses were saved with putSerializable; getString still returns them because
            // the stored objects are Strings.
            String defaultAddress = savedInstanceState.getString("extra_default_address");
            if (StringUtils.isNotEmpty(defaultAddress)) {
                LogisticCache.setDefaultReceiptPrinterAddress(defaultAddress);
            }
            String defaultLabelAddress = savedInstanceState.getString("default_label_address");
            if (StringUtils.isNotEmpty(defaultLabelAddress)) {
                LogisticCache.setDefaultLabelPrinterAddress(defaultLabelAddress);
            }
            // getInt yields 0 when the key is absent, so only positive page counts are restored; 0
            // or a negative value leaves the cached page untouched.
            int defaultPage = savedInstanceState.getInt("default_print_page");
            if (defaultPage > 0)
                LogisticCache.setDefaultPrintPage(defaultPage);
            PrinterType type = (PrinterType) savedInstanceState.getSerializable("default_printer_type");
            if (type != null)
                LogisticCache.setDefaultPrinterType(type);
            PrintReceiptSetting printReceiptSetting = (PrintReceiptSetting) savedInstanceState.getSerializable("default_receipt_print_setting");
            if (printReceiptSetting != null)
                LogisticCache.setDefaultPrintReceiptSetting(printReceiptSetting);
        }

        // Registration happens after the cache is restored and is paired with finishActivity in
        // onDestroy.
        AppManager.getAppManager().addActivity(this);
        Preference.init(this);
        mLoadingBuilder = new LoadingBuilder(this);
    }

    /**
     * A null or empty message is replaced with a generic request-error text. The toast uses the
     * application context and is skipped while the activity is finishing; isLong picks LENGTH_LONG
     * over LENGTH_SHORT.
     */
    @Override
    public void showToastMessage(String message, final boolean isLong) {
        if (StringUtils.isEmpty(message))
            message = "请求错误";
        if (!isFinishing()) {
            if (isLong)
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same fallback text and finishing check as the two-argument version, always with
     * LENGTH_SHORT.
     */
    @Override
    public void showToastMessage(String message) {

        if (StringUtils.isEmpty(message)) {
            message = "请求错误";
        }
        if (!isFinishing()) {

            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each key must match the one read in onCreate exactly, including the four keys without
        // the extra_ prefix.
        outState.putSerializable("extra_user_info", LogisticCache.getUserInfo());
        outState.putString("extra_token", LogisticCache.getToken());
        outState.putSerializable("extra_station_list", LogisticCache.getStationInfos());
        outState.putSerializable("extra_company_info", LogisticCache.getCompanyInfo());
        outState.putSerializable("extra_default_address", LogisticCache.getDefaultReceiptPrinterAddress());
        outState.putSerializable("default_label_address", LogisticCache.getDefaultLabelPrinterAddress());
        outState.putInt("default_print_page", LogisticCache.getDefaultPrintPage());
        outState.putSerializable("default_printer_type", LogisticCache.getDefaultPrinterType());
        outState.putSerializable("default_receipt_print_setting", LogisticCache.getDefaultPrintReceiptSetting());

        super.onSaveInstanceState(outState);
    }

    /**
     * Offers a one-item chooser. Picking index 0 opens the same confirmation dialog as
     * requestLocalPhone, and confirming starts ACTION_CALL with a tel: URI built from the user's
     * phone.
     */
    protected void requestCallFromLocalPhone(final UserInfo userInfo) {
        final String[] arrayPhone = new String[]{"拨打自带电话"};
        DialogUtils.showSelectDialog(this, arrayPhone, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    DialogUtils.showDoubleChoseDialog(BaseActivity.this, "确定拨打电话", "您要拨打的电话是：" + userInfo.getPhone(), "取消拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "确定拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // which Android allows only when the CALL_PHONE permission is granted.
                            Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userInfo.getPhone()));
                            startActivity(intentPhone);
                        }
                    }, true);
                }
            }
        });
    }

    /**
     * Skips the chooser and goes straight to the confirmation; cancelling only dismisses the
     * dialog.
     */
    protected void requestLocalPhone(final UserInfo userInfo) {
        DialogUtils.showDoubleChoseDialog(this, "确定拨打电话", "您要拨打的电话是：" + userInfo.getPhone(), "取消拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确定拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userInfo.getPhone()));
                startActivity(intentPhone);
            }
        }, true);
    }

    public void showLoadingDialog(DialogInterface.OnCancelListener listener) {
        if (!isFinishing()){
            mLoadingBuilder.showLoadingDialog(true, listener);
        }

    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing()){
            mLoadingBuilder.showLoadingDialog(true);
        }

    }

    public void showLoadingDialog(String message) {

        showLoadingDialog(message,null);
    }

    public void showLoadingDialog(String message, DialogInterface.OnCancelListener listener) {
        if (!isFinishing()) {
            mLoadingBuilder.showLoadingDialog(message, true, listener);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (!isFinishing()) {
            mLoadingBuilder.endLoadingDialog();
        }
    }

    /**
     * Reports false once the activity is finishing, whatever state the builder is in.
     */
    public boolean isLoading() {
        if (!isFinishing()) {
            return mLoadingBuilder.isLoading();
        } else {
            return false;
        }
    }

    /**
     * Walks from the cached UserInfo to its company detail and then to the company, returning null
     * if the user or the detail is missing.
     */
    protected CompanyInfo getLogisticsCompanyInfo() {
        UserInfo userInfo = LogisticCache.getUserInfo();
        if (userInfo != null) {
            UserInfo.CompanyDetail detail = userInfo.getCompany();
            if (detail != null) {
                return detail.getCompany();
            }
        }
        return null;
    }

}
