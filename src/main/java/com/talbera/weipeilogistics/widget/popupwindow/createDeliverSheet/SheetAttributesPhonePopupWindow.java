/*
 * Shows a near full-width popup with a search field, a submit button and a list of sheet
 * attributes, centred on screen. The constructor inflates the layout, binds the views and attaches
 * the list adapter, so all other methods can use the views at once. show dims the host window, and
 * the dismiss listener registered at construction restores it whenever the popup closes. Text,
 * hint, list data and listeners are supplied by the caller through thin wrapper methods.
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
import com.talbera.weipeilogistics.takingExpress.phone.ChoseSheetAttributePhoneAdapter;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.List;

public class SheetAttributesPhonePopupWindow {

    private ChoseSheetAttributePhoneAdapter adapter;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rv_deliver_info)
    RecyclerView rvDeliverInfo;

    private Activity mContext;
    private PopupWindow popupWindow;
    private TextWatcher textWatcher;

    public SheetAttributesPhonePopupWindow(Activity context) {
        mContext = context;
        // All later calls depend on the views bound during this setup.
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_sheet_attributes_phone, null);
        // Views must be bound before the RecyclerView below is set up.
        ButterKnife.bind(this, convertView);

        adapter = new ChoseSheetAttributePhoneAdapter(mContext);
        rvDeliverInfo.setLayoutManager(new FullyLinearLayoutManager(mContext));
        rvDeliverInfo.setAdapter(adapter);

        popupWindow.setContentView(convertView);
        WindowManager manger = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Width is the screen width less 32 pixels and height is two thirds of the screen, so a
        // 1080 by 1920 display gives 1048 by 1280.
        int width = manger.getDefaultDisplay().getWidth() - 32;
        int height = manger.getDefaultDisplay().getHeight() * 2 / 3;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setOutsideTouchable(false);
        // Focusable so the search field can take keyboard input, while outside touches do not
        // close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_wheel); // 设置动画
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));

        // Restores full opacity and removes the dim flag on the window captured at construction,
        // undoing what show applied.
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
        // The activity is shown at 60% opacity behind the popup until it is dismissed.
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public void setTitle(String title){
        etSearch.setText(title);
    }

    public void setHint(String hint){
        etSearch.setHint(hint);
    }

    public void onSubmitClick(View.OnClickListener listener){
        btnSubmit.setOnClickListener(listener);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        etSearch.addTextChangedListener(textWatcher);
    }

    public void removeTextChangedListener(TextWatcher textWatcher) {
        etSearch.removeTextChangedListener(textWatcher);
    }

    /**
     * Focuses the field and trims and selects its text at once; the first later click trims and
     * selects again, and clicks after that behave normally.
     */
    public void editTextOnClickListener(){
        // A one-element array is used because the anonymous listener must change this flag after
        // the method returns.
        final boolean[] isNeedSelectAll = {true};
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        String keyword = etSearch.getText().toString().trim();
        // Setting the trimmed text first means the selection does not include surrounding spaces.
        etSearch.setText(keyword);
        etSearch.selectAll();
        etSearch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (isNeedSelectAll[0]){
                    isNeedSelectAll[0] = false;
                    String  keyword = etSearch.getText().toString().trim();
                    etSearch.setText(keyword);
                    etSearch.selectAll();
                }
            }
        });
    }

    public EditText getEditText(){
        return etSearch;
    }

    public String getEditTextInput(){
        // Trimmed, so text made only of whitespace comes back as an empty string.
        return etSearch.getText().toString().trim();
    }

    public void setAttributeInfoList(List<SheetAttributes> list){
        // The adapter takes over the list that fills the RecyclerView.
        adapter.setData(list);
    }

    public void setSelectAttributeInfo(SheetAttributes sheetAttributes){
        adapter.setSelectInfo(sheetAttributes);
    }

}
