/*
 * Shows a centered reminder popup with a message and a confirm button, and dims the host activity
 * while it is visible. The constructor inflates and binds the layout once. Callers then set the
 * text with showPromptText and the confirm handler with onConfirmListener. show lowers the
 * activity window's alpha to factor and adds FLAG_DIM_BEHIND. The dismiss listener installed at
 * construction restores alpha to 1 and clears the flag, whether the popup closes through
 * dismiss(), an outside touch or Back.
 */
package com.talbera.weipeilogistics.widget.popupwindow.tooltip;

import android.app.Activity;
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
import com.talbera.weipeilogistics.R;

public class ReminderPopupWindow {
    @BindView(R.id.tv_reminder)
    TextView tvReminder;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private PopupWindow popupWindow;
    private Activity mContext;

    public ReminderPopupWindow(Activity context) {
        this.mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_reminder, null);
        // Binding has to happen before tvReminder or tvConfirm are used; until then both fields
        // are null.
        ButterKnife.bind(this, mView);
        popupWindow.setContentView(mView);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        // On older platform releases a PopupWindow only reacts to outside touches and Back when it
        // has a background, so this drawable also enables those ways of closing.
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // restore the activity's brightness
                WindowManager.LayoutParams params = window.getAttributes();
                // The window was captured as a final local so this listener can reach it; 1f
                // undoes the 0.6f applied in show.
                params.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        });

    }

    public void show(View mView) {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // factor is already 0.6f here even though it is declared further down, because field
        // initializers run before the constructor body. The activity is drawn at 60% opacity
        // behind the popup.
        attributes.alpha = factor;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(attributes);

        // showing goes through the GrowingIO agent for tracking
        if (!(popupWindow instanceof PopupWindow)) {
            popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        } else {
            // popupWindow is assigned in the constructor, so this agent branch is the one reached;
            // it centers the popup in the window that holds mView.
            VdsAgent.showAtLocation(popupWindow, mView, Gravity.CENTER, 0, 0);
        }
    }

    private float factor = 0.6f;

    public void showPromptText(String categoryInfo) {
        tvReminder.setText(categoryInfo);
    }


    public void onConfirmListener(final View.OnClickListener onClickListener) {
        // Confirm does not close the popup by itself; the handler must call dismiss() if the popup
        // should go away.
        tvConfirm.setOnClickListener(onClickListener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
