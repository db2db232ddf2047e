/*
 * Lets the user search for, or type, a sheet attribute of one type and returns it to the caller as
 * the activity result. onCreate reads the type from the launching intent, binds the views,
 * registers on the default EventBus and requests the first list. Each edit of the search box sets
 * the keyword and requests again, and the presenter returns results through showSheetAttributes.
 * The result comes either from a posted SheetAttributeEvent or from the submit button, which wraps
 * the typed text in a new SheetAttributes; both paths finish the activity.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.createDeliverSheet.SheetAttributeEvent;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SheetAttributePhoneActivity extends BaseActivity implements ISheetAttributeContract.ISheetAttributeView
{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.rv_attribute)
    RecyclerView rvAttribute;
    private ChoseSheetAttributePhoneAdapter adapter;
    private ISheetAttributeContract.ISheetAttributePresenter presenter;
    /**
     * Request parameters reused for every search; after initData only the keyword changes.
     */
    private DeliverSheetAttributesParam mParam;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initData must run before initView and requestAttribute, because both read mParam and
        // initView attaches the adapter that initData creates.
        initData();
        setContentView(R.layout.activity_sheet_attribute);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives events only while the
        // activity exists.
        EventBus.getDefault().register(this);
        initView();
        requestAttribute(mParam);
    }

    private void initData()
    {
        // The sheet_attribute_param extra must hold a DeliverSheetAttributesParam. Only its type
        // is copied into the new param, so none of the caller's other fields reach the requests.
        DeliverSheetAttributesParam param = (DeliverSheetAttributesParam) getIntent().getSerializableExtra("sheet_attribute_param");
        adapter = new ChoseSheetAttributePhoneAdapter(this);
        presenter = new SheetAttributePresenter(this);
        mParam = new DeliverSheetAttributesParam();
        mParam.type = param.type;
    }

    private void initView()
    {
        ivBack.setVisibility(View.VISIBLE);
        // The type chooses the title prompt for scheduled_bus, goods or package; any other type
        // leaves the title as it is.
        if (mParam.type.equals("scheduled_bus")){
            tvTitle.setText("请输入或选择班次");
        }else if (mParam.type.equals("goods")){
            tvTitle.setText("请输入或选择品名");
        }else if (mParam.type.equals("package")){
            tvTitle.setText("请输入或选择包装");
        }
        rvAttribute.setLayoutManager(new FullyLinearLayoutManager(this));
        rvAttribute.setAdapter(adapter);
        etSearch.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.iv_back)
    public void back(View view)
    {
        finish();
    }

    private void requestAttribute(DeliverSheetAttributesParam param)
    {
        presenter.refreshSheetAttributes(param);
    }

    @Override
    public void showSheetAttributes(List<SheetAttributes> attributes, boolean isLastPage)
    {
        adapter.setData(attributes);
    }

    @Subscribe
    public void onEvent(SheetAttributeEvent event)
    {
        Intent intent = new Intent();
        intent.putExtra("sheet_attribute", event.getAttributes());
        // Result code -1 is Activity.RESULT_OK, so the caller reads the attribute under
        // sheet_attribute as a success.
        setResult(-1, intent);
        finish();
    }

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // Every change, including clearing the box, sends a new request with the trimmed text
            // as keyword; for example, typing "ab " searches for "ab".
            mParam.keyword = editable.toString().trim();
            requestAttribute(mParam);
        }
    };

    @OnClick(R.id.btn_submit)
    public void submit(View view)
    {
        SheetAttributes attributes = new SheetAttributes();
        // Typed free text is returned as an attribute with id 0 and the trimmed text as its value,
        // through the same key and result code as a picked one.
        attributes.setId(0);
        attributes.setValue(etSearch.getText().toString().trim());
        Intent intent = new Intent();
        intent.putExtra("sheet_attribute", attributes);
        setResult(-1, intent);
        finish();
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The watcher is removed and the bus unregistered so that neither keeps a reference to the
        // destroyed activity.
        etSearch.removeTextChangedListener(textWatcher);
        EventBus.getDefault().unregister(this);
    }
}
