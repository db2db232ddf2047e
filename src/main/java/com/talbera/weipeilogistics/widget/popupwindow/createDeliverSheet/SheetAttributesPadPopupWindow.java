/*
 * Shows a popup window with a text field, a confirm button and a list of sheet attributes, centred
 * over the current screen. The constructor inflates the layout, binds the views and attaches the
 * list adapter, so every other method works on views that exist from construction on. show dims
 * the host activity window, and the dismiss listener set at construction undoes that dimming
 * however the popup closes. Callers fill in text, hint and list data and attach their own
 * listeners through small pass-through methods.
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

import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.takingExpress.pad.ChoseSheetAttributePadAdapter;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.List;

public class SheetAttributesPadPopupWindow {

    private ChoseSheetAttributePadAdapter adapter;

    @BindView(R.id.et_deliver_info)
    EditText etDeliverInfo;
    @BindView(R.id.btn_confirm)
    Button   btnConfirm;
    @BindView(R.id.rv_deliver_info)
    RecyclerView rvDeliverInfo;

    private Activity mContext;
    private PopupWindow popupWindow;

    public SheetAttributesPadPopupWindow(Activity context) {
        mContext = context;
        // Called from the constructor because every public method touches views that are only
        // bound here.
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_sheet_attributes_pad, null);
        // Binding has to happen before the RecyclerView is configured below, since rvDeliverInfo
        // is null until then.
        ButterKnife.bind(this, convertView);

        adapter = new ChoseSheetAttributePadAdapter(mContext);
        rvDeliverInfo.setLayoutManager(new FullyLinearLayoutManager(mContext));
        rvDeliverInfo.setAdapter(adapter);

        popupWindow.setContentView(convertView);
        WindowManager manger = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The popup takes three quarters of the screen width and two thirds of its height, for
        // example 810 by 1280 on a 1080 by 1920 display.
        int width = manger.getDefaultDisplay().getWidth() * 3 / 4;
        int height = manger.getDefaultDisplay().getHeight() * 2 / 3;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setOutsideTouchable(false);
        // The popup must be focusable for the text field to get focus and keyboard input; outside
        // touches are turned off just above.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_wheel); // 设置动画
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));

        // Reverses show: puts window alpha back to 1 and clears the dim flag, using the window
        // captured at construction.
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

    public void show(View mView){
        // 设置背景为暗
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the activity behind the popup to 60% opacity until the dismiss listener restores
        // it.
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        popupWindow.showAtLocation(mView,
                Gravity.CENTER, 0, 0);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public void setTitle(String title){
        etDeliverInfo.setText(title);
    }

    public void setHint(String hint){
        etDeliverInfo.setHint(hint);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        etDeliverInfo.addTextChangedListener(textWatcher);
    }

    public void removeTextChangedListener(TextWatcher textWatcher) {
        etDeliverInfo.removeTextChangedListener(textWatcher);
    }

    public void onSubmitClick(View.OnClickListener listener){
        btnConfirm.setOnClickListener(listener);
    }

    /**
     * Focuses the field and selects its text right away, then selects the trimmed text again on
     * the first click only.
     */
    public void editTextOnClickListener(){
        // A one-element array lets the anonymous listener clear the flag, so later clicks place
        // the cursor normally.
        final boolean[] isNeedSelectAll = {true};
        etDeliverInfo.setFocusable(true);
        etDeliverInfo.setFocusableInTouchMode(true);
        etDeliverInfo.requestFocus();
        String keyword = etDeliverInfo.getText().toString().trim();
        etDeliverInfo.selectAll();
        etDeliverInfo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (isNeedSelectAll[0]){
                    isNeedSelectAll[0] = false;
                    String  keyword = etDeliverInfo.getText().toString().trim();
                    // Writing back the trimmed text drops leading and trailing spaces before the
                    // whole value is selected.
                    etDeliverInfo.setText(keyword);
                    etDeliverInfo.selectAll();
                }
            }
        });
    }

    public EditText getEditText(){
        return etDeliverInfo;
    }

    public String getEditTextInput(){
        // Returns the text with surrounding whitespace removed, so input made only of spaces
        // becomes an empty string.
        return etDeliverInfo.getText().toString().trim();
    }

    public void setAttributeInfoList(List<SheetAttributes> list){
        adapter.setData(list);
    }

    /**
     * 设置默认属性
     * @param sheetAttributes
     */
    public void setSelectAttributeInfo(SheetAttributes sheetAttributes){
        adapter.setSelectInfo(sheetAttributes);
    }

}
