/*
 * Collects a temporary sender or receiver merchant (name, phone, address, shop type, station and
 * delivery line) into one ShippingInfo taken from the fragment arguments. onCreate builds the
 * presenter, onCreateView binds and configures the inputs, and onActivityCreated reads the
 * arguments and fills the form, so the arguments must be set, as newInstance does, before the
 * fragment is attached. Choosing a station asks the presenter for that station's lines, which come
 * back through showRegionInfoList. Submitting copies the text fields into ShippingInfo and hands
 * it to the presenter, which calls returnToPrevious when it is valid, sending the object to the
 * amend or taking-express activity.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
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
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.ShopType;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseFragment;
import com.talbera.weipeilogistics.takingExpress.phone.TakingExpressActivity;
import com.talbera.weipeilogistics.trackBill.update.DeliverSheetAmendActivity;
import com.talbera.weipeilogistics.trackBill.update.ShippingType;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The view side of the contract: the presenter calls back into it with lines, toasts, the context
 * and the order to return.
 */
public class TemporaryMerchantFragment extends BaseFragment implements
        ITemporaryMerchantContract.IAddShippingInfoView {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_chose_lines)
    TextView tvRegion;
    @BindView(R.id.li_region)
    LinearLayout liRegion;
    @BindView(R.id.tv_station)
    TextView tvStation;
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

    /**
     * Created in onCreate, so it exists before any click or callback can reach it.
     */
    private ITemporaryMerchantContract.IAddShippingInfoPresenter presenter;

    /**
     * Decides which activity returnToPrevious opens: true for the amend screen, false for taking
     * express.
     */
    private boolean isAmend;
    /**
     * The one object every handler edits and that is finally sent back; it is set in
     * onActivityCreated.
     */
    private ShippingInfo shippingInfo;
    /**
     * The station currently chosen; while it is null the line picker refuses to open.
     */
    private StationInfo stationInfo;
    /**
     * stationInfoList and stationInfoNames are filled together in the same order, so picker
     * position i names stationInfoList.get(i).
     */
    private List<StationInfo> stationInfoList = new ArrayList<>();
    private List<String> stationInfoNames = new ArrayList<>();
    /**
     * regionInfoList and regionNameList are kept in the same order as well, with the unrestricted
     * entry at index 0 after showRegionInfoList.
     */
    private List<RegionInfo> regionInfoList = new ArrayList<>();
    private List<String> regionNameList = new ArrayList<>();

    /**
     * The keys written here are the ones onActivityCreated reads back.
     */
    public static TemporaryMerchantFragment newInstance(boolean isAmend, ShippingInfo shippingInfo) {
        final TemporaryMerchantFragment temporaryMerchantFragment = new TemporaryMerchantFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_amend", isAmend);
        args.putSerializable("shipping_info", shippingInfo);
        temporaryMerchantFragment.setArguments(args);
        return temporaryMerchantFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TemporaryMerchantPresenter(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_add_shipping_info, null);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }


    private void initView() {
        etName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The limits 12, 11 and 24 are the same ones checkValid enforces, so typed text cannot
        // reach them; the presenter checks again anyway.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        etTel.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        
        // Maps the checked radio id to a shop type; any other id leaves shippingInfo's type
        // unchanged.
        rgShopType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Forwards the change to the GrowingIO agent before it is handled.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.rb_shop_a:
                        choseShopAccessory();
                        break;
                    case R.id.rb_shop_r:
                        choseShopRepair();
                        break;
                }

            }
        });
    }
    
    /**
     * Called both from the radio listener and from displayShopType, and writes into shippingInfo,
     * which must already be set.
     */
    private void choseShopAccessory() {
        rbShopA.setChecked(true);
        shippingInfo.setType(ShopType.ACCESSORY_SHOP.getType());
    }
    
    private void choseShopRepair() {
        rbShopR.setChecked(true);
        shippingInfo.setType(ShopType.REPAIR_SHOP.getType());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // Read here, after onCreateView, so the bound views exist when showShippingInfo writes to
        // them.
        isAmend = bundle.getBoolean("is_amend");
        shippingInfo = (ShippingInfo) bundle.getSerializable("shipping_info");

        showShippingInfo();
    }

    private void showShippingInfo() {
        // With no ShippingInfo argument the form stays as the layout defines it. Station comes
        // last because it stores the station and fires the lines request.
        if (shippingInfo != null) {
            displayHintText(shippingInfo);
            displayShopType(shippingInfo);
            displayInputText(shippingInfo);
            displayStationInfo(shippingInfo);

        }
    }

    /**
     * Delivery hides the line row and receiver shows it; any other shipping type leaves hints and
     * visibility unchanged.
     */
    private void displayHintText(ShippingInfo shippingInfo) {
        if (shippingInfo.getShippingType() == ShippingType.DELIVERY.getType()) {
            etName.setHint("请填写发货方名称");
            etTel.setHint("请填写发货方电话");
            etAddress.setHint("请填写发货方地址");
            liRegion.setVisibility(View.GONE);

        } else if (shippingInfo.getShippingType() == ShippingType.RECEIVER.getType()) {
            etName.setHint("请填写收货方名称");
            etTel.setHint("请填写收货方电话");
            etAddress.setHint("请填写收货方地址");
            liRegion.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * A stored non-zero type wins; zero means unset, and the default follows the direction.
     * Example: type 0 with RECEIVER selects the repair shop.
     */
    private void displayShopType(ShippingInfo shippingInfo) {
        if (shippingInfo.getType() != 0) {
            if (shippingInfo.getType() == ShopType.ACCESSORY_SHOP.getType()) {
                choseShopAccessory();
            } else if (shippingInfo.getType() == ShopType.REPAIR_SHOP.getType()) {
                choseShopRepair();
            }
        } else {
            if (shippingInfo.getShippingType() == ShippingType.DELIVERY.getType()) {
                choseShopAccessory();
            } else if (shippingInfo.getShippingType() == ShippingType.RECEIVER.getType()) {
                choseShopRepair();
            }
        }
    }
    
    private void displayInputText(ShippingInfo shippingInfo) {
        // Only temporary merchants are echoed back; empty fields are skipped so their hints stay
        // visible, and the line name is shown only for receivers, whose line row is visible.
        if (shippingInfo.isTemporary()) {
            // 临时商户信息回显
            if (StringUtils.isNotEmpty(shippingInfo.getName())) {
                etName.setText(shippingInfo.getName());
            }
            if (StringUtils.isNotEmpty(shippingInfo.getPhone())) {
                etTel.setText(shippingInfo.getPhone());
            }
            if (StringUtils.isNotEmpty(shippingInfo.getAddress())) {
                etAddress.setText(shippingInfo.getAddress());
            }
            if (shippingInfo.getShippingType() == ShippingType.RECEIVER.getType()) {
                if (shippingInfo.getRegionInfo() != null) {
                    tvRegion.setText(shippingInfo.getRegionInfo().getName());
                }
            }
        }
    }
    
    /**
     * stationInfoA is the user's own station from the cache, or an empty StationInfo when no user
     * or station data is cached.
     */
    private void displayStationInfo(ShippingInfo shippingInfo) {
        StationInfo stationInfoA = new StationInfo();
        UserInfo userInfo = LogisticCache.getUserInfo();
        if (userInfo != null) {
            UserInfo.StationData stationData = userInfo.getStationData();
            if (stationData != null) {
                stationInfoA = stationData.getStationInfo();
            }
        }

        // Clearing first keeps a repeated call from duplicating entries. The picker list holds
        // cached stations other than the user's own, matched by name, and is filled only when that
        // station has pivot data. Example: cache [X, Y, Z] with the user at Y gives [X, Z].
        stationInfoNames.clear();
        stationInfoList.clear();
        List<StationInfo> datas = LogisticCache.getStationInfos();
        if (datas != null && stationInfoA != null) {
            StationInfo.PivotData pivotData = stationInfoA.getPivotData();
            if (pivotData != null) {
                for (StationInfo data : datas) {
                    if (!data.getName().equals(stationInfoA.getName())) {
                        stationInfoList.add(data);
                        stationInfoNames.add(data.getName());
                    }
                }
            }
        }


        StationInfo stationInfoB = shippingInfo.getStationInfo();
        // Delivery keeps the stored station or falls back to the user's own and locks the row.
        // Receiver keeps a stored station, locked only for appointed sheets; without one, a single
        // candidate is preselected (list [X] picks X), otherwise stationInfo is left as it was.
        if (shippingInfo.getShippingType() == ShippingType.DELIVERY.getType()) {
            if (stationInfoB != null) {
                this.stationInfo = stationInfoB;
            } else {
                // 默认为当前用户所在站点
                this.stationInfo = stationInfoA;
            }
            liStation.setClickable(false);
        } else if (shippingInfo.getShippingType() == ShippingType.RECEIVER.getType()) {
            if (stationInfoB != null) {
                this.stationInfo = stationInfoB;
                if (shippingInfo.isAppointSheet()) {
                    liStation.setClickable(false); // 指定单不能修改站点
                } else {
                    liStation.setClickable(true);
                }
            } else {
                // 默认站点
                if (stationInfoList != null && stationInfoList.size() == 1) {
                    stationInfo = stationInfoList.get(0); // 如果只有一个选项，默认选中
                }
                liStation.setClickable(true);
            }
        }
        // false keeps any stored line instead of resetting it on first display.
        showStationInfo(stationInfo, false);
    }


    /**
     * Only a non-null station is shown: it is written into shippingInfo, its name replaces the
     * hint, and its lines are requested. When the user picked it, the old line no longer belongs
     * to the station, so both lists are emptied, the text is reset and the region set to null,
     * keeping the line picker from offering the previous station's lines before the answer
     * arrives.
     */
    private void showStationInfo(StationInfo stationInfo, boolean isClickStation) {
        if (stationInfo != null) {
            shippingInfo.setStationInfo(stationInfo);

            tvStation.setText(stationInfo.getName());
            tvStation.setHint(null);

            if (isClickStation) {
                //当点击站点时，清空线路选择
                regionInfoList.clear();
                regionNameList.clear();
                tvRegion.setText("不限");

                shippingInfo.setRegionInfo(null);
            }

            presenter.requestStationInfo(stationInfo.getId());
        }
    }

    @OnClick(R.id.li_station)
    public void choseStation(View view) {
        showChoseStationBuilder();
    }


    /**
     * The picker's position indexes stationInfoList because stationInfoNames was built in the same
     * order; with no candidates only a toast is shown.
     */
    private void showChoseStationBuilder() {
        if (stationInfoList != null && !stationInfoList.isEmpty()) {
            DataPickerDialog.Builder builder = new DataPickerDialog.Builder(getActivity());
            builder.setData(stationInfoNames);
            builder.setTitle("取消");
            builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(String itemValue, int position) {
                    stationInfo = stationInfoList.get(position);
                    showStationInfo(stationInfo, true);
                }

                @Override
                public void onCancel() {
                }
            });
            DataPickerDialog dataPickerDialog = builder.create();
            // Dialogs are shown through the GrowingIO agent; anything else is shown directly.
            if (!(dataPickerDialog instanceof Dialog)) {
                dataPickerDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dataPickerDialog);
            }
        } else {
            showToastMessage("暂无可选择站点");
        }
    }


    /**
     * Inserts an unrestricted entry with id 0 at index 0 of the given list, keeps that list,
     * defaults shippingInfo to it when no line is chosen, and rebuilds the names in the same
     * order. Example: [L1, L2] becomes [unrestricted, L1, L2], and picker position 2 gives L2. A
     * null or empty list leaves everything unchanged.
     */
    @Override
    public void showRegionInfoList(List<RegionInfo> infoList) {
        if (infoList != null && !infoList.isEmpty()) {
            // 动态请求配送区域，需要手动添加“不限”
            RegionInfo regionInfo1 = new RegionInfo();
            regionInfo1.setId(0);
            regionInfo1.setName("不限");
            infoList.add(0, regionInfo1);

            regionInfoList = infoList;

            if (shippingInfo.getRegionInfo() == null) {
                shippingInfo.setRegionInfo(infoList.get(0));
            }

            regionNameList = new ArrayList<>();
            for (RegionInfo item : infoList) {
                regionNameList.add(item.getName());
            }
        }
    }

    @OnClick(R.id.li_region)
    public void choseLines(View view) {
        showChoseRegionsBuilder();
    }

    /**
     * A station must be chosen first; a station whose lines list is empty gets a toast instead of
     * a picker.
     */
    private void showChoseRegionsBuilder() {
        if (stationInfo == null) {
            showToastMessage("请选择站点");
        } else {
            if (regionNameList != null && !regionNameList.isEmpty()) {
                DataPickerDialog.Builder builder = new DataPickerDialog.Builder(getActivity());
                builder.setData(regionNameList);
                builder.setTitle("取消");
                builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        // The position matches regionInfoList because regionNameList was built
                        // from it in order.
                        RegionInfo regionInfo = regionInfoList.get(position);
                        shippingInfo.setRegionInfo(regionInfo);

                        tvRegion.setText(regionInfo.getName());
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
    }

    @OnClick(R.id.btn_submit)
    public void add(View view) {
        // Trimmed values are stored, so whitespace-only input counts as empty in checkValid.
        final String shopName = etName.getText().toString().trim();
        final String telephone = etTel.getText().toString().trim();
        final String address = etAddress.getText().toString().trim();

        shippingInfo.setShopId(0);
        shippingInfo.setName(shopName);
        shippingInfo.setPhone(telephone);
        shippingInfo.setAddress(address);
        // Marking it temporary is what makes displayInputText echo these fields when the form is
        // opened again.
        shippingInfo.setTemporary(true);

        presenter.addShippingInfo(shippingInfo);
    }

    @Override
    public void returnToPrevious() {
        // The unrestricted entry is turned back into null, so the receiving activity sees no line
        // rather than the id-0 placeholder.
        if (shippingInfo.getRegionInfo() != null
                && StringUtils.isNotEmpty(shippingInfo.getRegionInfo().getName())
                && shippingInfo.getRegionInfo().getName().equals("不限")) {
            shippingInfo.setRegionInfo(null);
        }
        
        Intent intent;
        if (isAmend) {
            intent = new Intent(getActivity(), DeliverSheetAmendActivity.class);
        } else {
            intent = new Intent(getActivity(), TakingExpressActivity.class);
        }
        // With CLEAR_TOP and SINGLE_TOP, a target already in the task has the activities above it
        // finished and receives this intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("shipping_info", shippingInfo);
        startActivity(intent);
    }

    /**
     * The presenter uses this context to build its token-refresh listener.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }
}
