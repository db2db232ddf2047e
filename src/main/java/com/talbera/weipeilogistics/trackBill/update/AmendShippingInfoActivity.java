/*
 * Lets the user edit, or swap for another, the sender or receiver merchant of one delivery sheet,
 * then submits the change. Intent extras supply the sheet number, the merchant's ShippingInfo, an
 * origin station id and whether replacement is allowed. initView sets the title and hints from the
 * shipping role, and displayShippingInfo fills the fields and enables or locks them. The station,
 * region, shop-type and merchant pickers all write into the shared shippingInfo object. Picking a
 * station clears the region and asks the presenter for that station, and showRegionInfoList fills
 * the region picker. confirmAmend builds an UpdateMerchantParam from the fields and shippingInfo,
 * and backToPrevious closes the screen.
 */
package com.talbera.weipeilogistics.trackBill.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DataPickerDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.status.ShopType;
import com.talbera.logisticscore.param.UpdateMerchantParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.ShippingInfo;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.SoftInputUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter built in initData receives this activity as its view and reaches the UI only
 * through the contract methods.
 */
public class AmendShippingInfoActivity extends BaseActivity implements
        IAmendShippingInfoContract.IAmendShippingInfoView {
    /**
     * Used both to launch the merchant picker and to recognise its result; onActivityResult drops
     * results that carry any other code.
     */
    private static int REQUEST_CODE = 10;
    @BindView(R.id.btn_merchant)
    TextView btnMerchant;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_chose_lines)
    TextView tvChoseLines;
    @BindView(R.id.btn_amend)
    Button btnAmend;
    @BindView(R.id.tv_chose_station)
    TextView tvChoseStation;
    @BindView(R.id.li_station)
    LinearLayout liStation;
    @BindView(R.id.rb_shop_a)
    RadioButton rbShopA;
    @BindView(R.id.rb_shop_r)
    RadioButton rbShopR;
    @BindView(R.id.rg_shop_type)
    RadioGroup rgShopType;
    @BindView(R.id.li_shop_type)
    LinearLayout liShopType;
    @BindView(R.id.li_region)
    LinearLayout liRegion;

    /**
     * Working copy of the merchant being edited. It is replaced wholesale when another merchant is
     * picked, and confirmAmend reads the shop id, station, region and shop type from it.
     */
    private ShippingInfo shippingInfo;
    private IAmendShippingInfoContract.IAmendShippingInfoPresenter presenter;
    /**
     * Parallel lists: the picker shows regionNameList, and the chosen position indexes
     * regionInfoList, so the two are always cleared and filled together.
     */
    private List<RegionInfo> regionInfoList = new ArrayList<>();
    private List<String> regionNameList = new ArrayList<>();
    /**
     * Shipping role read once in initView and compared with ShippingType values; onActivityResult
     * writes it back onto a picked merchant so that merchant keeps the role this screen opened
     * with.
     */
    private int shopType;
    private String mSheetNo;
    private int fromStationId;
    /**
     * Extra that defaults to false. When set, the merchant button is shown and, for a receiver,
     * the station row becomes clickable.
     */
    private boolean isReplaceMerchant;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because initView depends on shippingInfo and isReplaceMerchant.
        // ButterKnife.bind must come after setContentView and before initView, or the view fields
        // are still null.
        initData();
        setContentView(R.layout.activity_amend_shipping_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        mSheetNo = getIntent().getStringExtra("deliver_sheet_no");
        shippingInfo = (ShippingInfo) getIntent().getSerializableExtra("shipping_info_amend");
        fromStationId = getIntent().getIntExtra("shipping_station_id", 0);
        isReplaceMerchant = getIntent().getBooleanExtra("is_replace_merchant", false);
        presenter = new AmendShippingInfoPresenter(this);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    private void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvPrinter.setVisibility(View.GONE);
        // Limits typed input to 24 characters for the address and 11 for the phone; confirmAmend
        // only trims these values and checks nothing else.
        etAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        etTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Without a shipping_info_amend extra the layout keeps its defaults and no radio listener
        // is attached.
        if (shippingInfo != null) {
            shopType = shippingInfo.getShippingType();
            if (shopType == ShippingType.DELIVERY.getType()) {
                tvTitle.setText("修改发货方信息");
                etName.setHint("请填写发货方名称");
                etTel.setHint("请填写发货方电话");
                etAddress.setHint("请填写发货方地址");
                liRegion.setVisibility(View.GONE);
            } else if (shopType == ShippingType.RECEIVER.getType()) {
                tvTitle.setText("修改收货方信息");
                etName.setHint("请填写收货方名称");
                etTel.setHint("请填写收货方电话");
                etAddress.setHint("请填写收货方地址");
                liRegion.setVisibility(View.VISIBLE);
            }
            if (isReplaceMerchant) {
                btnMerchant.setVisibility(View.VISIBLE);
            } else {
                btnMerchant.setVisibility(View.GONE);
            }
            displayShippingInfo(shippingInfo);
            // User taps change the stored shop type only for temporary merchants. For other
            // merchants displayShippingInfo also makes these buttons unclickable.
            rgShopType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    VdsAgent.onCheckedChanged(this, group, checkedId);
                    if (shippingInfo.isTemporary()) {
                        switch (checkedId) {
                            case R.id.rb_shop_a:
                                choseShopAccessory();
                                break;
                            case R.id.rb_shop_r:
                                choseShopRepair();
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the form from a ShippingInfo and sets which controls can be edited. It is called at
     * startup and again after a merchant is picked, so every call re-applies all field values and
     * lock states.
     */
    private void displayShippingInfo(ShippingInfo shippingInfo) {
        if (shippingInfo != null) {
            if (shippingInfo.isTemporary()) {
                etName.setEnabled(true);
                etTel.setEnabled(true);
                etAddress.setEnabled(true);
                rgShopType.setClickable(true);
                rbShopA.setClickable(true);
                rbShopR.setClickable(true);
                // Station choice follows the same rule in both branches: it is allowed only when
                // the merchant may be replaced and the role is receiver.
                if (isReplaceMerchant && shopType == ShippingType.RECEIVER.getType()) {
                    liStation.setClickable(true);
                } else {
                    liStation.setClickable(false);
                }
            } else {
                etName.setEnabled(false);
                etTel.setEnabled(false);
                etAddress.setEnabled(false);
                rgShopType.setClickable(false);
                rbShopR.setClickable(false);
                rbShopA.setClickable(false);
                if (isReplaceMerchant) {
                    // Non-temporary merchants keep read-only fields and can only be swapped
                    // through the merchant button, so a toast says so.
                    showToastMessage("系统商户只允许更换");
                }
                if (isReplaceMerchant && shopType == ShippingType.RECEIVER.getType()) {
                    liStation.setClickable(true);
                } else {
                    liStation.setClickable(false);
                }
            }
            etName.setText(shippingInfo.getName());
            etTel.setText(shippingInfo.getPhone());
            etAddress.setText(shippingInfo.getAddress());
            StationInfo stationInfo = shippingInfo.getStationInfo();
            // A known station triggers a presenter request for its data. With no station, the
            // region lists are emptied so the region picker shows its empty-list toast.
            if (stationInfo != null) {
                tvChoseStation.setText(stationInfo.getName());
                presenter.requestStationInfo(stationInfo.getId());
            } else {
                tvChoseStation.setText(null);
                regionInfoList.clear();
                regionNameList.clear();
            }
            RegionInfo regionInfo = shippingInfo.getRegionInfo();
            if (regionInfo != null) {
                tvChoseLines.setText(regionInfo.getName());
            } else {
                tvChoseLines.setText("不限");
            }
            // A type matching neither shop kind leaves both buttons unchecked and does not change
            // shippingInfo's type.
            if (shippingInfo.getType() == ShopType.ACCESSORY_SHOP.getType()) {
                choseShopAccessory();
            } else if (shippingInfo.getType() == ShopType.REPAIR_SHOP.getType()) {
                choseShopRepair();
            } else {
                rbShopA.setChecked(false);
                rbShopR.setChecked(false);
            }
        }
    }

    /**
     * Checks the button and records the matching type. It does nothing until shippingInfo exists.
     */
    private void choseShopAccessory() {
        if (shippingInfo != null) {
            rbShopA.setChecked(true);
            shippingInfo.setType(ShopType.ACCESSORY_SHOP.getType());
        }
    }

    private void choseShopRepair() {
        if (shippingInfo != null) {
            rbShopR.setChecked(true);
            shippingInfo.setType(ShopType.REPAIR_SHOP.getType());
        }
    }

    /**
     * Sends the current merchant and origin station id so the picker can work from them; the
     * answer arrives in onActivityResult.
     */
    @OnClick(R.id.btn_merchant)
    public void choseMerchant(View view) {
        Intent intent = new Intent(this, CommonMerchantActivity.class);
        intent.putExtra("shipping_info_amend", shippingInfo);
        intent.putExtra("shipping_station_id", fromStationId);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result code other than RESULT_OK, keeps the current merchant
        // untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                shippingInfo = (ShippingInfo) data.getSerializableExtra("shipping_info");
                if (shippingInfo != null) {
                    shippingInfo.setShippingType(shopType);
                    displayShippingInfo(shippingInfo);
                }
            }
        }
    }

    @OnClick(R.id.btn_amend)
    public void confirmAmend(View view) {
        // Builds the request from the trimmed text fields plus the ids held in shippingInfo.
        // Station and region ids are set only when present, otherwise the param keeps its
        // defaults.
        UpdateMerchantParam param = new UpdateMerchantParam();
        // If the role is neither receiver nor delivery, param.type is left unset.
        if (shippingInfo.getShippingType() == ShippingType.RECEIVER.getType()) {
            param.type = "receiver";
        } else if (shippingInfo.getShippingType() == ShippingType.DELIVERY.getType()) {
            param.type = "sender";
        }
        param.merchantId = shippingInfo.getShopId();
        param.name = etName.getText().toString().trim();
        param.contact_number = etTel.getText().toString().trim();
        param.address = etAddress.getText().toString().trim();
        if (shippingInfo.getStationInfo() != null){
            param.stationId = shippingInfo.getStationInfo().getId();
        }
        if (shippingInfo.getRegionInfo() != null) {
            param.regionId = shippingInfo.getRegionInfo().getId();
        }
        param.merchantType = shippingInfo.getType();
        presenter.requestUpdateMerchantInfo(mSheetNo, param);
    }

    @Override
    public void backToPrevious() {
        showToastMessage("编辑商户成功",true);
        finish();
    }

    @OnClick(R.id.li_station)
    public void choseStation(View view) {
        showChoseStationBuilder();
    }

    private void showChoseStationBuilder() {
        // Stations come from the app cache minus the origin station. Example: cached ids 1, 2, 3
        // with fromStationId 2 give a picker of stations 1 and 3, and position 1 selects station
        // 3.
        List<StationInfo> stationInfos = LogisticCache.getStationInfos();
        final List<StationInfo> stationInfoList = new ArrayList<>();
        List<String> stationInfoNames = new ArrayList<>();
        if (stationInfos != null && !stationInfos.isEmpty()) {
            for (StationInfo stationInfo : stationInfos) {
                if (stationInfo.getId() != fromStationId) {
                    stationInfoList.add(stationInfo);
                    stationInfoNames.add(stationInfo.getName());
                }
            }
            // Both an empty cache and a cache holding only the origin station lead to the same
            // toast.
            if (stationInfoList.size() == 0) {
                showToastMessage("暂无可选择站点");
            } else {
                DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
                builder.setData(stationInfoNames);
                builder.setTitle("取消");
                builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        // The position lines up with stationInfoList because the names were added
                        // in the same loop and order.
                        showStationInfo(stationInfoList.get(position));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                DataPickerDialog dataPickerDialog = builder.create();
                // A created dialog that is a Dialog is shown through VdsAgent.showDialog;
                // otherwise show() is called directly.
                if (!(dataPickerDialog instanceof Dialog)) {
                    dataPickerDialog.show();
                } else {
                    VdsAgent.showDialog((Dialog) dataPickerDialog);
                }
            }
        } else {
            showToastMessage("暂无可选择站点");
        }
    }

    private void showStationInfo(StationInfo stationInfo) {
        if (stationInfo != null) {
            // A new station invalidates the chosen region. The lists and region are cleared and
            // the label reset before new station data is requested, so a stale region cannot be
            // picked or submitted.
            shippingInfo.setStationInfo(stationInfo);
            tvChoseStation.setText(stationInfo.getName());
            tvChoseStation.setHint(null);
            regionInfoList.clear();
            regionNameList.clear();
            shippingInfo.setRegionInfo(null);
            tvChoseLines.setText("不限");
            presenter.requestStationInfo(stationInfo.getId());
        }
    }

    @Override
    public void showRegionInfoList(List<RegionInfo> infoList) {
        regionInfoList.clear();
        regionNameList.clear();
        // Inserts an id-0 entry at position 0, labelled like the no-region state, into the passed
        // list itself before copying it. Example: two returned regions become three picker rows,
        // and row 1 is the first returned region.
        if (infoList != null && !infoList.isEmpty()) {
            RegionInfo regionInfo = new RegionInfo();
            regionInfo.setId(0);
            regionInfo.setName("不限");
            infoList.add(0, regionInfo);
            regionInfoList.addAll(infoList);
            for (RegionInfo info : infoList) {
                regionNameList.add(info.getName());
            }
        }
    }

    @OnClick(R.id.li_region)
    public void choseLines(View view) {
        showChoseRegionsBuilder();
    }

    private void showChoseRegionsBuilder() {
        if (regionNameList != null && !regionNameList.isEmpty()) {
            DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
            builder.setData(regionNameList);
            builder.setTitle("取消");
            builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(String itemValue, int position) {
                    // The position maps straight into regionInfoList; choosing row 0 stores the
                    // id-0 entry rather than null.
                    RegionInfo regionInfo = regionInfoList.get(position);
                    shippingInfo.setRegionInfo(regionInfo);
                    tvChoseLines.setText(regionInfo.getName());
                }

                @Override
                public void onCancel() {
                }
            });
            DataPickerDialog dialog = builder.create();
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dialog);
            }
        } else {
            showToastMessage("该站点暂无配送线路");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses focus, with etAddress supplying the window for
        // the call.
        SoftInputUtils.hideSoftInput(this, etAddress);
    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity as its Android context.
        return this;
    }
}
