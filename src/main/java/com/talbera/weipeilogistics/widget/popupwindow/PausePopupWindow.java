/*
 * Shows a centred popup from popup_pause_reasons where the user picks a reason category in a
 * three-column grid, may type a reason and, when that row is shown, picks which fee item applies.
 * The constructor creates the grid manager and adapter, then inflates and binds the layout and
 * attaches both to the RecyclerView. The host loads categories with fillPauseReasons, picks radio
 * options with showPauseType and wires the cancel and confirm buttons. It reads the choice through
 * getPauseReason, getSelectPauseAttribute and getSelectPauseItemType. Showing dims the activity
 * window, and the dismiss listener restores it.
 */
package com.talbera.weipeilogistics.widget.popupwindow;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.PauseDisplayMode;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.returned.returnedPaused.PauseItemType;
import com.talbera.weipeilogistics.returned.returnedPaused.PauseReasonCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class PausePopupWindow {
    private Activity mContext;
    private PopupWindow popupWindow;
    @BindView(R.id.rv_pause_category)
    RecyclerView rvPauseCategory;
    @BindView(R.id.et_pause_reason)
    EditText etPauseReason;
    @BindView(R.id.tv_cancel)
    Button tvCancel;
    @BindView(R.id.tv_confirm)
    Button tvConfirm;

    @BindView(R.id.rg_pause_item)
    RadioGroup rgPauseItem;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_reach)
    RadioButton rbReach;
    @BindView(R.id.rb_goods_expense)
    RadioButton rbGoodsExpense;
    @BindView(R.id.li_pause_item)
    LinearLayout liPauseItem;


    private PauseReasonCategoryAdapter mAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Final and reused: each fill clears and refills this same list, which is then handed to the
     * adapter.
     */
    private final ArrayList<SheetAttributes> attributesArrayList = new ArrayList<>();
    private View mView;

    /**
     * initData must run first, because initPopupWindow attaches mGridLayoutManager and mAdapter to
     * the RecyclerView, and both would still be null if the order were swapped.
     */
    public PausePopupWindow(Activity context) {
        mContext = context;
        initData();
        initPopupWindow();
    }

    /**
     * Changes only the row's visibility. The radio selection stays as it was, so
     * getSelectPauseItemType can still return a type while the row is hidden.
     */
    public void setContainPauseItem(boolean isDisplayItme) {
        if (isDisplayItme) {
            liPauseItem.setVisibility(View.VISIBLE);
        } else {
            liPauseItem.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the checked radio id to a type by comparing it with each button's id. With nothing
     * checked the group reports -1, which matches no button and yields null.
     */
    public PauseItemType getSelectPauseItemType() {
        int selectId = rgPauseItem.getCheckedRadioButtonId();
        return selectId == rbAll.getId() ? PauseItemType.ALL :
               selectId == rbGoodsExpense.getId() ? PauseItemType.GOODS_EXPENSE :
               selectId == rbReach.getId() ? PauseItemType.REACH_FEE : null;
    }

    private void initData() {
        // Three columns per row in the category grid.
        mGridLayoutManager = new GridLayoutManager(mContext, 3);
        mAdapter = new PauseReasonCategoryAdapter(mContext);
        attributesArrayList.clear();
    }

    /**
     * Null is treated as an empty list, which gives the adapter no categories.
     */
    public void fillPauseReasons(List<SheetAttributes> pauseReasons) {
        attributesArrayList.clear();
        if (pauseReasons != null) {
            attributesArrayList.addAll(pauseReasons);
        }
        mAdapter.setData(attributesArrayList);
    }

    /**
     * Same effect as setContainPauseItem.
     */
    public void setPauseTypeVisible(boolean isVisible) {
        if (isVisible) {
            liPauseItem.setVisibility(View.VISIBLE);
        } else {
            liPauseItem.setVisibility(View.GONE);
        }
    }

    /**
     * Each known mode shows a subset of the three options, checks the matching one and shows the
     * row. For example, REACH_FEE_VISIBLE leaves only rbReach visible and checked, so
     * getSelectPauseItemType returns REACH_FEE.
     */
    public void showPauseType(PauseDisplayMode displayMode) {
        if (displayMode == PauseDisplayMode.ALL_VISIBLE) {
            rbAll.setVisibility(View.VISIBLE);
            rbReach.setVisibility(View.VISIBLE);
            rbGoodsExpense.setVisibility(View.VISIBLE);
            rgPauseItem.check(R.id.rb_all);
            liPauseItem.setVisibility(View.VISIBLE);
        } else if (displayMode == PauseDisplayMode.REACH_FEE_VISIBLE) {
            rbAll.setVisibility(View.GONE);
            rbGoodsExpense.setVisibility(View.GONE);
            rbReach.setVisibility(View.VISIBLE);
            rgPauseItem.check(R.id.rb_reach);
            liPauseItem.setVisibility(View.VISIBLE);
        } else if (displayMode == PauseDisplayMode.GOODS_FEE_VISIBLE) {
            rbAll.setVisibility(View.GONE);
            rbGoodsExpense.setVisibility(View.VISIBLE);
            rbReach.setVisibility(View.GONE);
            rgPauseItem.check(R.id.rb_goods_expense);
            liPauseItem.setVisibility(View.VISIBLE);
        } else if (displayMode == PauseDisplayMode.ONLY_ALL_VISIBLE) {
            liPauseItem.setVisibility(View.VISIBLE);
            rbAll.setVisibility(View.VISIBLE);
            rbReach.setVisibility(View.GONE);
            rbGoodsExpense.setVisibility(View.GONE);
            rgPauseItem.check(R.id.rb_all);
        } else {
            liPauseItem.setVisibility(View.GONE);
        }
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();

        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_pause_reasons, null);
        mView = view;
        ButterKnife.bind(this, view);
        popupWindow.setContentView(view);
        // The size is fixed at construction from the display. For example, a 1080 by 1920 display
        // gives a 972 by 1152 popup, and the int cast truncates any fraction.
        Display d = window.getWindowManager().getDefaultDisplay();
        popupWindow.setWidth((int) (d.getWidth() * 0.9));
        popupWindow.setHeight((int) (d.getHeight() * 0.6));
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        });
        // Attached after bind, since rvPauseCategory is null until then.
        rvPauseCategory.setLayoutManager(mGridLayoutManager);
        rvPauseCategory.setAdapter(mAdapter);
    }

    /**
     * One flag drives both settings. false also makes the popup non-focusable, so it stops taking
     * key input such as the back key.
     */
    public void setOnOutSideClick(boolean isOutSideClick) {
        popupWindow.setOutsideTouchable(isOutSideClick);
        popupWindow.setFocusable(isOutSideClick);
    }

    /**
     * Dims the activity window the same way MorePartPopupWindow.show does, then centres the popup
     * over the decor view with no offset.
     */
    public void show() {
         final Window window = mContext.getWindow();
         WindowManager.LayoutParams lp = window.getAttributes();
         lp.alpha = 0.6f;
         window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
         window.setAttributes(lp);
         VdsAgent.showAtLocation(popupWindow, window.getDecorView(), Gravity.CENTER,0, 0);
    }

    /**
     * Installs a listener that only dismisses the popup. It and setCancelListener share tvCancel's
     * single listener slot, so whichever is called later wins.
     */
    public void onCancelListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupWindow.dismiss();
            }
        });
    }

    public void setCancelListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void onConfirmListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }

    /**
     * Returns the text exactly as typed, and an empty string when nothing was entered.
     */
    public String getPauseReason() {
        return etPauseReason.getText().toString();
    }

    /**
     * Delegates to the adapter, which holds the chosen category.
     */
    public SheetAttributes getSelectPauseAttribute() {
        return mAdapter.getSelectReason();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
