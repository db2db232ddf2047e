package com.talbera.weipeilogistics.utils;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Helpers for the TabLayouts of the tab screens (分拣, 回款, 结算, 商户信息).
 */
public class TabLayoutUtils {

    /**
     * Space left on either side of a tab's title under the indicator.
     */
    private static final int INDICATOR_PADDING_DP = 8;

    private TabLayoutUtils() {
    }

    /**
     * On a wide (pad) screen the fixed tabs stretch to the full width, and so does each tab's
     * indicator. This narrows every tab to its title plus a little padding by giving it equal
     * margins on both sides, so the indicator sits under the title only; the tabs stay evenly
     * spread. It runs once the TabLayout has been laid out (the widths are needed) and works on
     * the TabLayout's first child, the strip that holds one view per tab. A tab without a title or
     * a layout without widths is left as it is.
     */
    public static void setTabsIndicator(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                View child = tabLayout.getChildAt(0);
                if (!(child instanceof LinearLayout)) {
                    return;
                }
                LinearLayout tabStrip = (LinearLayout) child;
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        INDICATOR_PADDING_DP, tabLayout.getResources().getDisplayMetrics());
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    int textWidth = titleWidth(tabView);
                    int tabWidth = tabView.getWidth();
                    if (textWidth <= 0 || tabWidth <= 0) {
                        continue;
                    }
                    int margin = Math.max(0, (tabWidth - textWidth) / 2 - padding);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = tabWidth - 2 * margin;
                    params.weight = 0;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                }
                tabStrip.requestLayout();
                tabStrip.invalidate();
            }
        });
    }

    /**
     * Width of the first visible title text in a tab view (its own title or a custom view's), or 0.
     */
    private static int titleWidth(View view) {
        if (view.getVisibility() == View.GONE) {
            return 0;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!TextUtils.isEmpty(text)) {
                return (int) Math.ceil(((TextView) view).getPaint().measureText(text.toString()));
            }
            return 0;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                int width = titleWidth(group.getChildAt(i));
                if (width > 0) {
                    return width;
                }
            }
        }
        return 0;
    }
}
