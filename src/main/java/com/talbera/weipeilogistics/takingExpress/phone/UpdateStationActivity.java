/*
 * Shows a shipping record's name, phone, address, station and region, and lets the user change the
 * station and the region before returning the edited record. Stations come from the cached station
 * list, minus the station passed in as shipping_station_id. Picking a station clears the region
 * and asks the presenter for that station's regions. The presenter answers through
 * showRegionInfoList, which fills two parallel lists that the region picker indexes into.
 * Confirming puts the edited ShippingInfo into the result with RESULT_OK and finishes the
 * activity.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DataPickerDialog;
import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.ShippingInfo;
import com.talbera.weipeilogistics.trackBill.update.IAmendShippingInfoContract;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.widget.popupwindow.CommonConfirmPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class UpdateStationActivity extends BaseActivity implements IAmendShippingInfoContract.IAmendShippingInfoView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.li_station)
    LinearLayout liStation;
    @BindView(R.id.tv_chose_station)
    TextView tvChoseStation;
    @BindView(R.id.li_region)
    LinearLayout liRegion;
    @BindView(R.id.tv_chose_lines)
    TextView tvChoseLines;
    @BindView(R.id.btn_amend)
    Button btnAmend;
    /**
     * Created in initData; its region answers come back through showRegionInfoList.
     */
    private IAmendShippingInfoContract.IAmendShippingInfoPresenter presenter;
    /**
     * The record that station and region picks change in place; on confirm it is returned as a
     * whole.
     */
    private ShippingInfo mShippingInfo;
    /**
     * The station left out of the station picker; 0 when the extra is absent, since that is the
     * getIntExtra default.
     */
    private int fromStationId;
    /**
     * Parallel to regionNameList: the name at index i labels the element at index i, so a picker
     * index is used directly on both lists.
     */
    private List<RegionInfo> regionInfoList = new ArrayList<>();
    private List<String> regionNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first so that presenter exists before initView reaches
        // displayShippingInfo, which calls requestStationInfo.
        initData();
        setContentView(R.layout.activity_update_station);
        // Binding must follow setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        mShippingInfo = (ShippingInfo) getIntent().getSerializableExtra("shipping_info");
        fromStationId = getIntent().getIntExtra("shipping_station_id", 0);
        presenter = new UpdateStationPresenter(this);
    }

    private void initView() {
        tvTitle.setText("修改收货方站点");
        displayShippingInfo(mShippingInfo);
    }

    /**
     * Nothing is shown for a null record. A present station also triggers a region request, so the
     * region lists stay empty until that answer arrives.
     */
    private void displayShippingInfo(ShippingInfo mShippingInfo) {
        if (mShippingInfo != null) {
            tvName.setText(mShippingInfo.getName());
            tvTel.setText(mShippingInfo.getPhone());
            tvAddress.setText(mShippingInfo.getAddress());
            StationInfo stationInfo = mShippingInfo.getStationInfo();
            if (stationInfo != null) {
                tvChoseStation.setText(stationInfo.getName());
                presenter.requestStationInfo(stationInfo.getId());
            }
            RegionInfo regionInfo = mShippingInfo.getRegionInfo();
            if (regionInfo != null) {
                tvChoseLines.setText(regionInfo.getName());
            } else {
                // Without a region, the same label as the placeholder region that
                // showRegionInfoList puts first.
                tvChoseLines.setText("不限");
            }
        }
    }

    @OnClick(R.id.li_station)
    public void choseStation(View view) {
        showChoseStationBuilder();
    }

    /**
     * Example: cached station ids 1, 2, 3 with fromStationId 2 give the list [1, 3], and picking
     * index 1 selects station 3.
     */
    private void showChoseStationBuilder() {
        List<StationInfo> stationInfos = LogisticCache.getStationInfos();
        final List<StationInfo> stationInfoList = new ArrayList<>();
        final List<String> stationInfoNames = new ArrayList<>();
        if (stationInfos != null && !stationInfos.isEmpty()) {
            for (StationInfo si : stationInfos) {
                if (si.getId() != fromStationId) {
                    stationInfoList.add(si);
                    stationInfoNames.add(si.getName());
                }
            }
            // The cache can hold only the excluded station, which gives the same toast as an empty
            // cache.
            if (stationInfoList.size() == 0) {
                showToastMessage("暂无可选择站点");
            } else {
                DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
                builder.setData(stationInfoNames);
                builder.setTitle("取消");
                builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int itemIndex) {
                        // The index maps to stationInfoList because each name was added in the
                        // same loop step as its station.
                        StationInfo stationInfo = stationInfoList.get(itemIndex);
                        showStationInfo(stationInfo);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                builder.create().show();
            }
        } else {
            showToastMessage("暂无可选择站点");
        }
    }

    /**
     * A new station makes the old region invalid. The lists are cleared and the region is reset to
     * null with the default label, so the region picker shows its no-lines toast until the new
     * answer arrives.
     */
    private void showStationInfo(StationInfo stationInfo) {
        if (stationInfo != null) {
            mShippingInfo.setStationInfo(stationInfo);
            tvChoseStation.setText(stationInfo.getName());
            tvChoseStation.setHint(null);
            regionInfoList.clear();
            regionNameList.clear();
            mShippingInfo.setRegionInfo(null);
            tvChoseLines.setText("不限");
            presenter.requestStationInfo(stationInfo.getId());
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showRegionInfoList(List<RegionInfo> regionInfoList) {
        this.regionInfoList.clear();
        this.regionNameList.clear();
        if (regionInfoList != null && !regionInfoList.isEmpty()) {
            RegionInfo defaultRegionInfo = new RegionInfo();
            defaultRegionInfo.setId(0);
            defaultRegionInfo.setName("不限");
            // The placeholder is inserted into the list passed in, at index 0, so picker index 0
            // selects id 0.
            regionInfoList.add(0, defaultRegionInfo);
            this.regionInfoList.addAll(regionInfoList);
            for (RegionInfo regionInfo : regionInfoList) {
                this.regionNameList.add(regionInfo.getName());
            }
        }
    }

    @OnClick(R.id.li_region)
    public void choseLines(View view) {
        showChoseRegionsBuilder();
    }

    private void showChoseRegionsBuilder() {
        // The field is initialised at declaration; an empty list means no regions were loaded for
        // the current station.
        if (regionNameList != null && !regionNameList.isEmpty()) {
            DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
            builder.setData(regionNameList);
            builder.setTitle("取消");
            builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(String itemValue, int itemIndex) {
                    // Picking index 0 stores the placeholder region with id 0, not null.
                    RegionInfo regionInfo = regionInfoList.get(itemIndex);
                    mShippingInfo.setRegionInfo(regionInfo);
                    tvChoseLines.setText(regionInfo.getName());
                }

                @Override
                public void onCancel() {

                }
            });
            builder.create().show();
        } else {
            showToastMessage("该站点暂无配送线路");
        }
    }

    /**
     * Left empty; the result is returned from the confirm listener in confirmAmend instead.
     */
    @Override
    public void backToPrevious() {

    }

    @OnClick(R.id.btn_amend)
    public void confirmAmend(View view) {
        CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setContent("你确定要修改站点/线路信息吗?");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // Only the confirm path returns data: the edited record under shipping_info, with
                // RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("shipping_info", mShippingInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The popup is not shown once the activity is finishing.
        if (!isFinishing()) {
            popupWindow.show();
        }
    }
}
