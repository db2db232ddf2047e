/*
 * Wraps a PopupWindow that holds a merchant search box, a confirm button and a merchant result
 * list, used to pick the merchant for either the deliver side or the receiver side. The
 * constructor inflates and binds the layout right away, so every view method works as soon as the
 * object exists. Callers set the hint, attach text watchers to drive searches, and feed results
 * back through setMerchantInfoList, which also shows or hides the list. show dims the host
 * activity window, and the dismiss listener installed in initPopupWindow restores it, however the
 * popup closes.
 */
package com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.status.MerchantType;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.ShippingInfo;
import com.talbera.weipeilogistics.takingExpress.pad.MerchantInfoAdapter;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.List;

public class ChoseDeliverReceiverInfoPopupWindow {

    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_merchant_info)
    EditText etMerchantInfo;
    @BindView(R.id.rv_merchant_info)
    RecyclerView rvMerchantInfo;

    /**
     * Host activity; it supplies the display size and resources, and its window is dimmed while
     * the popup is open.
     */
    private Activity mContext;
    private PopupWindow popupWindow;
    private EditText dismissEditText;
    private ShippingInfo shippingInfo;
    private FullyLinearLayoutManager manager;
    private MerchantInfoAdapter adapter;
    private TextWatcher textWatcher;

    public ChoseDeliverReceiverInfoPopupWindow(Activity mContext) {
        this.mContext = mContext;
        initPopupWindow();
    }

    public void setDismissEditText(EditText editText){
        dismissEditText = editText;
    }

    /**
     * Builds the popup once: inflates the layout, binds the fields, sizes the window from the
     * display, wires up the list and installs the listener that restores the activity on dismiss.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();

        View view =  LayoutInflater.from(mContext).inflate(R.layout.popup_window_chose_deliver_receiver_info,null);
        // Binding must come before rvMerchantInfo is used below, or the bound fields are still
        // null.
        ButterKnife.bind(this, view);

        WindowManager manger = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Both sizes come from the display width: on a display 1280 pixels wide the popup is 960
        // wide (1280*3/4) and 1024 high (1280*4/5).
        int width = manger.getDefaultDisplay().getWidth()*3/4;
        int height = manger.getDefaultDisplay().getWidth()*4/5;
        popupWindow.setContentView(view);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        manager = new FullyLinearLayoutManager(mContext);
        adapter = new MerchantInfoAdapter(mContext);
        rvMerchantInfo.setLayoutManager(manager);
        rvMerchantInfo.setAdapter(adapter);

        popupWindow.setOutsideTouchable(true);
        // Focusable lets the search EditText inside the popup take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every close and undoes the 0.6 alpha and the dim flag that show applied,
                // so the activity is not left dimmed.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        });
    }

    /**
     * The activity is dimmed to 0.6 alpha before the popup appears; mView supplies the window that
     * the popup is centered horizontally in, with no offset.
     */
    public void show(View mView) {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        if(popupWindow instanceof PopupWindow){
            VdsAgent.showAtLocation(popupWindow, mView, Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            popupWindow.showAtLocation(mView, Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Replaces any earlier confirm listener, because a View holds only one click listener.
     */
    public void onConfirmListener(View.OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
    }

    public void showDeliverMerchantHint(){
        etMerchantInfo.setHint("发货商户名、拼音、电话");
    }

    public void showReceiverMerchantHint(){
        etMerchantInfo.setHint("收货商户名、拼音、电话");
    }

    /**
     * Returns the search text with leading and trailing whitespace removed, so an entry of only
     * spaces gives an empty string.
     */
    public String getEditTextInput(){
        return etMerchantInfo.getText().toString().trim();
    }

    /**
     * Keeps the chosen info and puts its name in the search box; info must not be null. setText
     * also fires any watcher attached through addTextChangedListener.
     */
    public void displayMerchantInfo(ShippingInfo info){
        shippingInfo = info;
        etMerchantInfo.setText(info.getName());
    }

    /**
     * Watchers are added, not replaced; pass the same instance to removeTextChangedListener to
     * detach it.
     */
    public void addTextChangedListener(TextWatcher watcher){
        etMerchantInfo.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher){
        etMerchantInfo.removeTextChangedListener(watcher);
    }

    /**
     * Focuses the search box and selects its text so that typing replaces it, then makes the next
     * click select everything again.
     */
    public void editTextOnClickListener(){
        // A one-element array serves as a flag that the anonymous listener can change, because
        // captured locals must be effectively final.
        final boolean[] isNeedSelectAll = {true};

        etMerchantInfo.setFocusable(true);
        etMerchantInfo.setFocusableInTouchMode(true);
        etMerchantInfo.requestFocus();

        String keyword = etMerchantInfo.getText().toString().trim();
        etMerchantInfo.selectAll();
        // Each call installs a new listener with a fresh flag, so calling this method again
        // re-arms the select-all behaviour.
        etMerchantInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the first click re-selects; later clicks leave the cursor where the user
                // taps. Rewriting the trimmed text first removes surrounding spaces from the
                // selection.
                if(isNeedSelectAll[0]){
                    isNeedSelectAll[0] = false;
                    String keyword = etMerchantInfo.getText().toString().trim();
                    etMerchantInfo.setText(keyword);
                    etMerchantInfo.selectAll();
                }

            }
        });
    }

    public void setMerchantType(MerchantType type){
        adapter.setMerchantType(type);
    }

    /**
     * A null list and an empty list both hide the list view, and in either case the list, even a
     * null one, is still passed to the adapter.
     */
    public void setMerchantInfoList(List<MerchantInfo> infoList){
        if(infoList != null && infoList.size()>0){
            showRecyclerView();
        }else{
            hideRecyclerView();
        }
        adapter.setData(infoList);
    }

    public EditText getEditText(){
        return etMerchantInfo;
    }

    public void hideRecyclerView(){
        rvMerchantInfo.setVisibility(View.GONE);
    }

    public void showRecyclerView(){
        rvMerchantInfo.setVisibility(View.VISIBLE);
    }
}
