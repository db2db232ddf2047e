/*
 * Looks up the views of a print-settings screen inside a given view tree, stores them in a
 * PrintSettingActivity's fields, and routes taps on 27 of those views to handler methods on that
 * activity. The constructor does all lookups and listener wiring in one pass, and keeps each
 * clickable view in a private field so that unbind can later detach its listener. unbind may run
 * once after construction: it clears the activity's view fields, removes every listener set here,
 * then drops the target, so a second call fails. Every listener is a ButterKnife
 * DebouncingOnClickListener, which shares one enabled flag across all instances.
 */
package com.talbera.weipeilogistics.print.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class PrintSettingActivity_ViewBinding<T extends PrintSettingActivity> implements Unbinder {
    /**
     * The activity whose view fields this binding fills. It is nulled at the end of unbind, and
     * the check at the top of unbind relies on that to reject a second call.
     */
    protected T target;
    /**
     * Each of these 27 fields holds one view that got a click listener in the constructor. They
     * are kept only so unbind can set that listener back to null, and nothing else in this class
     * reads them.
     */
    private View view2131624409;
    private View view2131624191;
    private View view2131624193;
    private View view2131624194;
    private View view2131624209;
    private View view2131624211;
    private View view2131624212;
    private View view2131624196;
    private View view2131624198;
    private View view2131624214;
    private View view2131624216;
    private View view2131624199;
    private View view2131624202;
    private View view2131624204;
    private View view2131624206;
    private View view2131624208;
    private View view2131624217;
    private View view2131624220;
    private View view2131624222;
    private View view2131624226;
    private View view2131624203;
    private View view2131624201;
    private View view2131624205;
    private View view2131624221;
    private View view2131624219;
    private View view2131624223;
    private View view2131624224;

    /**
     * Changes views, so it must run on the UI thread. target is final so the anonymous listeners
     * below can capture it. They call this parameter, not this.target, so nulling this.target in
     * unbind does not stop them; only clearing the listeners does.
     */
    @UiThread
    public PrintSettingActivity_ViewBinding(final T target, View source) {
        // Stored before any lookup. Each activity field is assigned as soon as its view is found,
        // so if a later lookup throws, the activity is left with only the earlier fields set.
        this.target = target;

        // Reused for every view that needs both a field and a listener. Each result must be copied
        // into its own view field before the next lookup overwrites this local.
        View view;
        // findRequiredView throws IllegalStateException when the id is not found under source. The
        // description string only feeds that error message, naming both the field and the handler
        // that depend on this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        // castView checks the found view against ImageView and throws with the field name if the
        // layout holds another widget type. A widget-type change in the layout therefore fails
        // here at bind time rather than later at first use.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131624409 = view;
        // Hands the clicked view to back. The debounce wrapper runs doClick only while its shared
        // flag is enabled, and that flag is re-enabled by a task posted to the UI thread. A quick
        // second tap on this or any other bound view is therefore dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        // Views that are only read, never clicked, go through findRequiredViewAsType. It combines
        // the lookup and the type check and keeps no extra reference, since unbind has no listener
        // to remove for them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R
                .id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_create_minus, "field 'ivCreateMinus' and method 'createMinus'");
        target.ivCreateMinus = Utils.castView(view, R.id.iv_create_minus, "field 'ivCreateMinus'", ImageView.class);
        // Saved before the listener is attached so unbind can reach this view. A clickable view
        // added without such a field would keep its listener, and through it the activity, after
        // unbind.
        view2131624191 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createMinus(p0);
            }
        });
        target.tvCreatePrintCount = Utils.findRequiredViewAsType(source, R.id.tv_create_print_count, "field 'tvCreatePrintCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_create_plus, "field 'ivCreatePlus' and method 'createPlus'");
        target.ivCreatePlus = Utils.castView(view, R.id.iv_create_plus, "field 'ivCreatePlus'", ImageView.class);
        view2131624193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createPlus(p0);
            }
        });
        // For a CheckBox, Android toggles the checked state before it invokes the click listener.
        // setCreateCorner therefore sees the new value: a box shown unchecked reads isChecked()
        // true inside the handler.
        view = Utils.findRequiredView(source, R.id.cb_create_corner, "field 'cbCreateCorner' and method 'setCreateCorner'");
        target.cbCreateCorner = Utils.castView(view, R.id.cb_create_corner, "field 'cbCreateCorner'", CheckBox.class);
        view2131624194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCreateCorner(p0);
            }
        });
        target.rvCreateCorner = Utils.findRequiredViewAsType(source, R.id.rv_create_corner, "field 'rvCreateCorner'", RecyclerView.class);
        // The detail controls repeat the create pattern with their own views and handler methods.
        // The two groups share nothing, so a change to one group does not carry over to the other.
        view = Utils.findRequiredView(source, R.id.iv_detail_minus, "field 'ivDetailMinus' and method 'detailMinus'");
        target.ivDetailMinus = Utils.castView(view, R.id.iv_detail_minus, "field 'ivDetailMinus'", ImageView.class);
        view2131624209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detailMinus(p0);
            }
        });
        target.tvDetailPrintCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_print_count, "field 'tvDetailPrintCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_detail_plus, "field 'ivDetailPlus' and method 'detailPlus'");
        target.ivDetailPlus = Utils.castView(view, R.id.iv_detail_plus, "field 'ivDetailPlus'", ImageView.class);
        view2131624211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detailPlus(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_detail_corner, "field 'cbDetailCorner' and method 'setDetailCorner'");
        target.cbDetailCorner = Utils.castView(view, R.id.cb_detail_corner, "field 'cbDetailCorner'", CheckBox.class);
        view2131624212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDetailCorner(p0);
            }
        });
        target.rvDetailCorner = Utils.findRequiredViewAsType(source, R.id.rv_detail_corner, "field 'rvDetailCorner'", RecyclerView.class);
        // The agreement checkboxes pass the clicked view to their handlers. Their containing
        // layouts, such as liCreateDeliverAgreement, are bound as plain fields without listeners.
        view = Utils.findRequiredView(source, R.id.cb_create_print_agreement, "field 'cbCreatePrintAgreement' and method 'onClickPrintAgreement'");
        target.cbCreatePrintAgreement = Utils.castView(view, R.id.cb_create_print_agreement, "field 'cbCreatePrintAgreement'", CheckBox.class);
        view2131624196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrintAgreement(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_create_first_agreement, "field 'cbCreateFirstAgreement' and method 'onClickCreatePrintFirstAgreement'");
        target.cbCreateFirstAgreement = Utils.castView(view, R.id.cb_create_first_agreement, "field 'cbCreateFirstAgreement'", CheckBox.class);
        view2131624198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreatePrintFirstAgreement(p0);
            }
        });
        target.liCreateDeliverAgreement = Utils.findRequiredViewAsType(source, R.id.li_create_deliver_agreement, "field 'liCreateDeliverAgreement'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cb_detail_print_agreement, "field 'cbDetailPrintAgreement' and method 'onClickDetailPrintAgreemenet'");
        target.cbDetailPrintAgreement = Utils.castView(view, R.id.cb_detail_print_agreement, "field 'cbDetailPrintAgreement'", CheckBox.class);
        view2131624214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailPrintAgreemenet(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_detail_print_first_deliver_agreement, "field 'cbDetailPrintFirstDeliverAgreement' and method 'onClickDetailPrintFirstAgreement'");
        target.cbDetailPrintFirstDeliverAgreement = Utils.castView(view, R.id.cb_detail_print_first_deliver_agreement, "field 'cbDetailPrintFirstDeliverAgreement'", CheckBox.class);
        view2131624216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailPrintFirstAgreement(p0);
            }
        });
        target.liDetailDeliverAgreement = Utils.findRequiredViewAsType(source, R.id.li_detail_deliver_agreement, "field 'liDetailDeliverAgreement'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cb_no_deliver_fee, "field 'cbNoDeliverFee' and method 'onClickCreateNoPrintFee'");
        target.cbNoDeliverFee = Utils.castView(view, R.id.cb_no_deliver_fee, "field 'cbNoDeliverFee'", CheckBox.class);
        view2131624199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreateNoPrintFee(p0);
            }
        });
        // The fee-type options are cast to RadioButton, not CheckBox. Their handlers take no
        // argument, so the clicked view is not passed on. Clicking an option that is already
        // checked leaves it checked, because RadioButton's toggle only ever turns it on.
        view = Utils.findRequiredView(source, R.id.cb_create_unreach_fee, "field 'cbCreateUnreachFee' and method 'onClickCreateUnReachFeeCheckbox'");
        target.cbCreateUnreachFee = Utils.castView(view, R.id.cb_create_unreach_fee, "field 'cbCreateUnreachFee'", RadioButton.class);
        view2131624202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreateUnReachFeeCheckbox();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_create_reach_fee, "field 'cbCreateReachFee' and method 'onClickCreateReachFeeCheckbox'");
        target.cbCreateReachFee = Utils.castView(view, R.id.cb_create_reach_fee, "field 'cbCreateReachFee'", RadioButton.class);
        view2131624204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreateReachFeeCheckbox();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_create_both_fee, "field 'cbCreateBothFee' and method 'onClickCreateBothFeeCheckbox'");
        target.cbCreateBothFee = Utils.castView(view, R.id.cb_create_both_fee, "field 'cbCreateBothFee'", RadioButton.class);
        view2131624206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreateBothFeeCheckbox();
            }
        });
        // This container is bound only as a field with no listener, unlike the per-option rows
        // wired near the end of the constructor.
        target.liCreatePrintFeeType = Utils.findRequiredViewAsType(source, R.id.li_create_print_fee_type, "field 'liCreatePrintFeeType'", LinearLayout.class);
        // This handler and the next fee ones take no argument. The doClick parameter is simply
        // dropped.
        view = Utils.findRequiredView(source, R.id.cb_create_no_print_first_fee, "field 'cbCreateNoPrintFirstFee' and method 'onClickCreateNoPrintFirstFee'");
        target.cbCreateNoPrintFirstFee = Utils.castView(view, R.id.cb_create_no_print_first_fee, "field 'cbCreateNoPrintFirstFee'", CheckBox.class);
        view2131624208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreateNoPrintFirstFee();
            }
        });
        target.liPrintFirstFee = Utils.findRequiredViewAsType(source, R.id.li_print_first_fee, "field 'liPrintFirstFee'", LinearLayout.class);
        // Starts the detail fee controls, which use the same shape as the create fee controls
        // above: a plain checkbox, three RadioButton options, a container and a first-fee
        // checkbox.
        view = Utils.findRequiredView(source, R.id.cb_detail_no_deliver_fee, "field 'cbDetailNoDeliverFee' and method 'onClickDetailNoPrintFee'");
        target.cbDetailNoDeliverFee = Utils.castView(view, R.id.cb_detail_no_deliver_fee, "field 'cbDetailNoDeliverFee'", CheckBox.class);
        view2131624217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailNoPrintFee(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_detail_unreach_fee, "field 'cbDetailUnreachFee' and method 'onClickDetailUnReachFeeCheckbox'");
        target.cbDetailUnreachFee = Utils.castView(view, R.id.cb_detail_unreach_fee, "field 'cbDetailUnreachFee'", RadioButton.class);
        view2131624220 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailUnReachFeeCheckbox();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_detail_reach_fee, "field 'cbDetailReachFee' and method 'onClickDetailReachFeeCheckbox'");
        target.cbDetailReachFee = Utils.castView(view, R.id.cb_detail_reach_fee, "field 'cbDetailReachFee'", RadioButton.class);
        view2131624222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailReachFeeCheckbox();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_detail_both_fee, "field 'cbDetailBothFee' and method 'onClickDetailBothFeeCheckbox'");
        target.cbDetailBothFee = Utils.castView(view, R.id.cb_detail_both_fee, "field 'cbDetailBothFee'", RadioButton.class);
        view2131624224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailBothFeeCheckbox();
            }
        });
        target.liDetailPrintFeeType = Utils.findRequiredViewAsType(source, R.id.li_detail_print_fee_type, "field 'liDetailPrintFeeType'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cb_detail_no_print_first_fee, "field 'cbDetailNoPrintFirstFee' and method 'onClickDetailNoPrintFirstFee'");
        target.cbDetailNoPrintFirstFee = Utils.castView(view, R.id.cb_detail_no_print_first_fee, "field 'cbDetailNoPrintFirstFee'", CheckBox.class);
        view2131624226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailNoPrintFirstFee();
            }
        });
        target.liDetailPrintFirstFee = Utils.findRequiredViewAsType(source, R.id.li_detail_print_first_fee, "field 'liDetailPrintFirstFee'", LinearLayout.class);
        // These row layouts get only a listener and no activity field, so their lookup description
        // names just the method. The activity receives a tap on a row and a tap on a fee
        // RadioButton through different methods.
        view = Utils.findRequiredView(source, R.id.li_create_reach_fee, "method 'onClickCreateReachFeeLayout'");
        view2131624203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreateReachFeeLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.li_create_unreach_fee, "method 'onClickCreateUnReachFeeLayout'");
        view2131624201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreateUnReachFeeLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.li_create_both_fee, "method 'onClickCreateBothFeeLayout'");
        view2131624205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCreateBothFeeLayout();
            }
        });
        // Detail rows, wired the same way as the create rows above, each to its own handler.
        view = Utils.findRequiredView(source, R.id.li_detail_reach_fee, "method 'onClickDetailReachFeeLayout'");
        view2131624221 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailReachFeeLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.li_detail_unreach_fee, "method 'onClickDetailUnReachFeeLayout'");
        view2131624219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailUnReachFeeLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.li_detail_both_fee, "method 'onClickDetailBothFeeLayout'");
        view2131624223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetailBothFeeLayout();
            }
        });
    }

    /**
     * A subclass that overrides unbind must call this version, or the fields and listeners set up
     * in the constructor stay in place.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so that the null check and every write that follows use the same
        // reference.
        T target = this.target;
        // A second unbind stops here with IllegalStateException instead of failing with a null
        // view field further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the 35 activity fields assigned in the constructor, so the activity no longer
        // references the views. Activity code that reads them afterwards gets null.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.tvPrinter = null;
        target.ivScan = null;
        target.ivCreateMinus = null;
        target.tvCreatePrintCount = null;
        target.ivCreatePlus = null;
        target.cbCreateCorner = null;
        target.rvCreateCorner = null;
        target.ivDetailMinus = null;
        target.tvDetailPrintCount = null;
        target.ivDetailPlus = null;
        target.cbDetailCorner = null;
        target.rvDetailCorner = null;
        target.cbCreatePrintAgreement = null;
        target.cbCreateFirstAgreement = null;
        target.liCreateDeliverAgreement = null;
        target.cbDetailPrintAgreement = null;
        target.cbDetailPrintFirstDeliverAgreement = null;
        target.liDetailDeliverAgreement = null;
        target.cbNoDeliverFee = null;
        target.cbCreateUnreachFee = null;
        target.cbCreateReachFee = null;
        target.cbCreateBothFee = null;
        target.liCreatePrintFeeType = null;
        target.cbCreateNoPrintFirstFee = null;
        target.liPrintFirstFee = null;
        target.cbDetailNoDeliverFee = null;
        target.cbDetailUnreachFee = null;
        target.cbDetailReachFee = null;
        target.cbDetailBothFee = null;
        target.liDetailPrintFeeType = null;
        target.cbDetailNoPrintFirstFee = null;
        target.liDetailPrintFirstFee = null;

        // Each of the 27 listeners holds the constructor's target, so clearing them removes the
        // link from view to activity. Each field is nulled right after its listener is cleared.
        view2131624409.setOnClickListener(null);
        view2131624409 = null;
        view2131624191.setOnClickListener(null);
        view2131624191 = null;
        view2131624193.setOnClickListener(null);
        view2131624193 = null;
        view2131624194.setOnClickListener(null);
        view2131624194 = null;
        view2131624209.setOnClickListener(null);
        view2131624209 = null;
        view2131624211.setOnClickListener(null);
        view2131624211 = null;
        view2131624212.setOnClickListener(null);
        view2131624212 = null;
        view2131624196.setOnClickListener(null);
        view2131624196 = null;
        view2131624198.setOnClickListener(null);
        view2131624198 = null;
        view2131624214.setOnClickListener(null);
        view2131624214 = null;
        view2131624216.setOnClickListener(null);
        view2131624216 = null;
        view2131624199.setOnClickListener(null);
        view2131624199 = null;
        view2131624202.setOnClickListener(null);
        view2131624202 = null;
        view2131624204.setOnClickListener(null);
        view2131624204 = null;
        view2131624206.setOnClickListener(null);
        view2131624206 = null;
        view2131624208.setOnClickListener(null);
        view2131624208 = null;
        view2131624217.setOnClickListener(null);
        view2131624217 = null;
        view2131624220.setOnClickListener(null);
        view2131624220 = null;
        view2131624222.setOnClickListener(null);
        view2131624222 = null;
        view2131624226.setOnClickListener(null);
        view2131624226 = null;
        view2131624203.setOnClickListener(null);
        view2131624203 = null;
        view2131624201.setOnClickListener(null);
        view2131624201 = null;
        view2131624205.setOnClickListener(null);
        view2131624205 = null;
        view2131624221.setOnClickListener(null);
        view2131624221 = null;
        view2131624219.setOnClickListener(null);
        view2131624219 = null;
        view2131624223.setOnClickListener(null);
        view2131624223 = null;
        view2131624224.setOnClickListener(null);
        view2131624224 = null;

        // Cleared last, so the check at the top rejects any later call.
        this.target = null;
    }
}
