/*
 * Connects TemporaryMerchantFragment's bound fields and click methods to the views of an inflated
 * layout, and later undoes it. The constructor looks up each view by id, failing when a required
 * view is missing or has the wrong type, and sets click listeners on the submit button, the line
 * row and the station row. unbind nulls every field and removes those three listeners, and may run
 * only once.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class TemporaryMerchantFragment_ViewBinding<T extends TemporaryMerchantFragment> implements Unbinder
{
    /**
     * Becomes null in unbind and serves as the marker that the bindings are gone.
     */
    protected T target;
    /**
     * These keep the views that got listeners so unbind can remove them: view2131624280 is the
     * submit button, view2131624100 the line row, view2131624098 the station row.
     */
    private View view2131624280;
    private View view2131624100;
    private View view2131624098;

    @UiThread
    public TemporaryMerchantFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        // The view is fetched untyped first so the same reference can be cast into the field,
        // stored and given a listener; the text names field and method for the error message.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'add'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        this.view2131624280 = view;
        // Clicks go through ButterKnife's debouncing listener before reaching add.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.add(p0);
            }
        });
        target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_chose_lines, "field 'tvRegion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.li_region, "field 'liRegion' and method 'choseLines'");
        target.liRegion = Utils.castView(view, R.id.li_region, "field 'liRegion'", LinearLayout.class);
        this.view2131624100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.choseLines(p0);
            }
        });
        target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.li_station, "field 'liStation' and method 'choseStation'");
        target.liStation = Utils.castView(view, R.id.li_station, "field 'liStation'", LinearLayout.class);
        this.view2131624098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.choseStation(p0);
            }
        });
        target.rbShopA = Utils.findRequiredViewAsType(source, R.id.rb_shop_a, "field 'rbShopA'", RadioButton.class);
        target.rbShopR = Utils.findRequiredViewAsType(source, R.id.rb_shop_r, "field 'rbShopR'", RadioButton.class);
        target.rgShopType = Utils.findRequiredViewAsType(source, R.id.rg_shop_type, "field 'rgShopType'", RadioGroup.class);
        target.liShopType = Utils.findRequiredViewAsType(source, R.id.li_shop_type, "field 'liShopType'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.etName = null;
        target.etTel = null;
        target.etAddress = null;
        target.btnSubmit = null;
        target.tvRegion = null;
        target.liRegion = null;
        target.tvStation = null;
        target.liStation = null;
        target.rbShopA = null;
        target.rbShopR = null;
        target.rgShopType = null;
        target.liShopType = null;
        // Removing the listeners drops the anonymous classes' hold on the target.
        this.view2131624280.setOnClickListener(null);
        this.view2131624280 = null;
        this.view2131624100.setOnClickListener(null);
        this.view2131624100 = null;
        this.view2131624098.setOnClickListener(null);
        this.view2131624098 = null;
        this.target = null;
    }
}
