/*
 * Shows the user's station and delivery regions from the cached user info and lets the user change
 * either one through a picker dialog. A pick stores the chosen StationInfo or RegionInfo in a
 * field and asks the presenter to send it. The presenter later calls showStationInfo or
 * showRegionInfo, and these read the same fields to update the labels. A region list reaches
 * showRegionInfoList from the presenter's station lookup. It gets a leading 不限 entry with id 0 and
 * is shown in the same kind of picker as the stations.
 */
package com.talbera.weipeilogistics.user.regionSetting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DataPickerDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.StationTag;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RegionSettingActivity extends BaseActivity implements IRegionSettingContract.IRegionSettingView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.tv_region)
    TextView tvRegion;

    private IRegionSettingContract.IRegionSettingPresenter presenter;

    /**
     * Station last loaded from the cache or picked in the dialog; showStationInfo renders this
     * field after the server has kept a change.
     */
    private StationInfo stationInfo;
    /**
     * Region text shown by showRegionInfo: either the joined names from the cache or the entry
     * last picked in the region dialog.
     */
    private RegionInfo regionInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        setContentView(R.layout.activity_region_setting);
        // Binding must follow setContentView and come before initTitle and showUserInfo, which
        // write to the bound TextViews; before it runs those fields are null.
        ButterKnife.bind(this);

        initTitle();
        initView();
        showUserInfo();
    }

    private void initData() {
        presenter = new RegionSettingPresenter(this);
    }

    private void initTitle(){
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("负责站点");
        tvPrinter.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void back(View view){
        finish();
    }

    private void initView() {
    }

    /***
     * 显示配置信息
     */
    public void showUserInfo() {
        // With no cached user nothing is set, so both fields stay null and the labels keep their
        // layout text.
        UserInfo userInfo = LogisticCache.getUserInfo();
        if (userInfo != null) {
            if (userInfo.getStationData() != null && userInfo.getStationData().getStationInfo() != null) {
                stationInfo = userInfo.getStationData().getStationInfo();

                tvStation.setText(displayStationInfo(stationInfo));
            } else {
                // An empty StationInfo is kept when the cache has no station, so later reads of
                // the field get an object rather than null.
                stationInfo = new StationInfo();
                tvStation.setText("不限");
            }
            regionInfo = new RegionInfo();
            if (userInfo.getRegionDatas() != null && userInfo.getRegionDatas().getRegionInfos() != null
                    && userInfo.getRegionDatas().getRegionInfos().size() > 0) {
                List<RegionInfo> infoList = userInfo.getRegionDatas().getRegionInfos();
                StringBuilder regions = new StringBuilder();
                // The loop variable shadows the field. After the loop, regionInfo refers to the
                // field again and receives the joined names. For example, regions A and B give "A
                // B " with a trailing space.
                for (RegionInfo regionInfo : infoList) {
                    regions.append(regionInfo.getName()).append(" ");
                }
                regionInfo.setName(regions.toString());

                tvRegion.setText(regions);
            } else {
                tvRegion.setText("不限");
            }
        }
    }


    private void showStationBuilder(){
        final List<StationInfo> infoList = LogisticCache.getStationInfos();
        if (infoList != null && !infoList.isEmpty()){
            List<String> companyRegionNames = new ArrayList<>();
            // Labels are added in list order, so the picker position i maps straight to
            // infoList.get(i) in the listener below.
            for (StationInfo data : infoList) {
                companyRegionNames.add(displayStationInfo(data));
            }
            DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
            builder.setData(companyRegionNames);
            builder.setTitle("取消");
            builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(String itemValue, int position) {
                    // Sends the picked station to the server; the label changes when
                    // showStationInfo is called once the server has kept it.
                    stationInfo = infoList.get(position);
                    presenter.requestUpdateUserInfo(stationInfo.getId());
                }

                @Override
                public void onCancel() {

                }
            });
            DataPickerDialog dialog = builder.create();
            if(dialog instanceof Dialog){
                VdsAgent.showDialog(dialog);
            }else{
                dialog.show();
            }
        }else{
            // Reached when the cached station list is null or empty; no dialog is shown then.
            showToastMessage("暂无可选择区域");
        }
    }


    @Override
    public void showStationInfo() {
        tvStation.setText(displayStationInfo(stationInfo));
        // Any non-blank region label is reset to 不限 after a station change; a blank label is left
        // as it is.
        if (StringUtils.isNotEmpty(tvRegion.getText().toString().trim())) {
            tvRegion.setText("不限");
        }
    }

    /**
     * The label is the station name plus a suffix chosen by the pivot tag. DISTRIBUTION appends
     * 配送区域, TAKING_EXPRESS appends 揽收处, and any other tag adds nothing. A null station gives an
     * empty string.
     */
    private String displayStationInfo(StationInfo stationInfo){
        StringBuilder stations = new StringBuilder();
        if (stationInfo != null){
            stations.append(stationInfo.getName());
            StationInfo.PivotData pivotData = stationInfo.getPivotData();
            if (pivotData != null){
                if (pivotData.getTag().equals(StationTag.DISTRIBUTION.getTag())) {
                    stations.append("(配送区域)");
                } else if (pivotData.getTag().equals(StationTag.TAKING_EXPRESS.getTag())) {
                    stations.append("(揽收处)");
                }
            }
        }
        return stations.toString();
    }

    @Override
    public void showRegionInfoList(List<RegionInfo> regions) {
        // The caller's list is changed in place. An id-0 不限 entry goes in at index 0, so picking
        // it makes requestUpdateRegionInfo send an empty region id list. A null or empty list only
        // shows a toast.
        if (regions != null && !regions.isEmpty()) {
            RegionInfo regionInfo = new RegionInfo();
            regionInfo.setId(0);
            regionInfo.setName("不限");
            regions.add(0,regionInfo);
            showRegionInfoBuilder(regions);
        } else {
            showToastMessage("该站点无配送区域");
        }
    }

    private void showRegionInfoBuilder(final List<RegionInfo> infoList){
        List<String> regions = new ArrayList<>();
        for (RegionInfo info : infoList) {
            regions.add(info.getName());
        }
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        builder.setData(regions);
        builder.setTitle("取消");
        builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String itemValue, int position) {
                // The field is set before the request. showRegionInfo shows this pick once the
                // server confirms it, and a failed request leaves the label as it was.
                regionInfo = infoList.get(position);
                presenter.requestUpdateRegionInfo(regionInfo.getId());
            }

            @Override
            public void onCancel() {

            }
        });

        DataPickerDialog dialog = builder.create();
        if(dialog instanceof Dialog){
            VdsAgent.showDialog(dialog);
        }else{
            dialog.show();
        }
    }

    @Override
    public void showRegionInfo() {
        tvRegion.setText(regionInfo.getName());
    }

    @Override
    public Context getContext() {
        return this;
    }

}
