/*
 * Wraps a large PopupWindow for choosing packages, with a two-column grid backed by the chose
 * adapter, a linear list backed by the add adapter, and cancel, confirm and add-custom-item
 * controls. The constructor inflates the layout, binds the views and builds both adapters; callers
 * then load data, wire up cancel and confirm, and call show. updateChosePackageCount writes counts
 * back into the grid, and results are read with getChosePackageInfoList and getAddPackageInfoList.
 * The addAdapter and choseAdapter fields are replaced whenever new lists are set, and every method
 * reads them at call time, so each one acts on the adapter currently attached.
 */
package com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.SheetPackageInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.takingExpress.pad.AddPackageInfoPadAdapter;
import com.talbera.weipeilogistics.takingExpress.pad.ChosePackageInfoPadAdapter;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.List;

public class ChosePackageInfoPadPopupWindow {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rv_add_package_info)
    RecyclerView rvAddPackageInfo;
    @BindView(R.id.rv_package_info)
    RecyclerView rvPackageInfo;
    @BindView(R.id.li_custom_item)
    LinearLayout liCustomItem;
    @BindView(R.id.tv_add_custom_item)
    TextView tvAddCustomItem;

    private Activity mContext;
    private AddPackageInfoPadAdapter addAdapter;
    private ChosePackageInfoPadAdapter choseAdapter;
    private PopupWindow popupWindow;

    public ChosePackageInfoPadPopupWindow(Activity mContext) {
        this.mContext = mContext;
        initPopupWindow();
    }

    /**
     * Stores count as the entry's quantity string, so 3 becomes "3", then sets the same list on
     * the adapter again so the grid redraws. Positions at or beyond the list size are ignored.
     */
    public void updateChosePackageCount(int position, int count){
        List<SheetPackageInfo> chosePackageList = choseAdapter.getData();
        if(position < chosePackageList.size()){
            SheetPackageInfo info = chosePackageList.get(position);
            info.setQuantity(Integer.toString(count));
            choseAdapter.setData(chosePackageList);
        }
    }

    /**
     * Removes a row from the add list, acting on whichever adapter setPackageInfoToAddAdapter
     * installed last.
     */
    public void deleteData(int position) {
        addAdapter.deleteData(position);
    }

    /**
     * Order matters: the views must be bound before the click listener and the adapters use them.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();

        View view =  LayoutInflater.from(mContext).inflate(R.layout.popup_window_chose_package_info,null);
        ButterKnife.bind(this, view);
        // Tapping the custom-item row appends a blank package entry to the current add list.
        liCustomItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                addPackageInfo();
            }
        });
        initAddAdapter();
        initChoseAdapter();

        popupWindow.setContentView(view);
        WindowManager manger = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Width leaves 64 pixels of total margin and height is two thirds of the display, so
        // 1280x800 gives 1216x533 after integer division.
        int width = manger.getDefaultDisplay().getWidth()-64;
        int height = manger.getDefaultDisplay().getHeight()*2/3;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        // Touches outside the popup do not close it; the cancel button, once wired, or dismiss()
        // closes it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_wheel);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Each call creates a fresh adapter, so any rows the previous add adapter held are dropped
     * from the view.
     */
    public void initAddAdapter(){
        rvAddPackageInfo.setLayoutManager(new FullyLinearLayoutManager(mContext));
        addAdapter = new AddPackageInfoPadAdapter(mContext);
        rvAddPackageInfo.setNestedScrollingEnabled(false);
        rvAddPackageInfo.setAdapter(addAdapter);
    }

    /**
     * Two-column grid; as with initAddAdapter, calling this again discards the current adapter and
     * its data.
     */
    public void initChoseAdapter(){
        rvPackageInfo.setLayoutManager(new GridLayoutManager(mContext, 2));
        choseAdapter = new ChosePackageInfoPadAdapter(mContext);
        rvPackageInfo.setNestedScrollingEnabled(false);
        rvPackageInfo.setAdapter(choseAdapter);
    }

    /**
     * Dims the activity to 0.6 alpha, then centers the popup in the window that mView belongs to.
     */
    public void show(View mView) {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        if(popupWindow instanceof PopupWindow){
            VdsAgent.showAtLocation(popupWindow, mView, Gravity.CENTER, 0, 0);
        } else {
            popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * The cancel button does nothing until this is called; after that, a tap closes the popup, and
     * the dismiss listener restores the dimmed activity.
     */
    public void onCancelListener(){
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * Confirm does not close the popup by itself; the given listener decides whether to call
     * dismiss().
     */
    public void onConfirmListener(View.OnClickListener listener){
        tvConfirm.setOnClickListener(listener);
    }

    private void addPackageInfo(){
        // A new, empty SheetPackageInfo becomes a blank row for the user to fill in.
        addAdapter.addData(new SheetPackageInfo());
    }

    /**
     * Swaps in a new adapter holding the list instead of updating the old one, so
     * getAddPackageInfoList, deleteData and the custom-item row all use it from now on. The list
     * must not be null, since its size is read for the log.
     */
    public void setPackageInfoToAddAdapter(List<SheetPackageInfo> list){
        Logger.e("test,listSize:"+list.size());
        Logger.e("setpackageInfoToAddAdapter() -- list is "+list);
        addAdapter = new AddPackageInfoPadAdapter(mContext);
        addAdapter.setData(list);
        rvAddPackageInfo.setAdapter(addAdapter);
    }

    /**
     * Empties the current add adapter without replacing it.
     */
    public void clearAddAdapterData(){
        addAdapter.setData(null);
    }

    /**
     * Also replaces the adapter, so later count updates and reads go to this list.
     */
    public void setPackageInfoToChoseAdapter(List<SheetPackageInfo> list){
        Logger.e("setPackageInfoToChoseAdapter() -- list is "+list);
        choseAdapter = new ChosePackageInfoPadAdapter(mContext);
        choseAdapter.setData(list);
        rvPackageInfo.setAdapter(choseAdapter);
    }

    /**
     * Returns false instead of failing if the popup was never built.
     */
    public boolean isShowing(){
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void clearChoseAdapterData(){
        choseAdapter.setData(null);
    }

    /**
     * Returns whatever the chose adapter holds now, including quantities written by
     * updateChosePackageCount.
     */
    public List<SheetPackageInfo> getChosePackageInfoList() {
        return choseAdapter.getData();
    }

    public List<SheetPackageInfo> getAddPackageInfoList() {
        return addAdapter.getData();
    }
}
