/*
 * Hosts a two-tab pager for choosing shipping merchant details, using the ShippingInfo and amend
 * flag passed in the intent. onCreate reads the extras first, then inflates and binds the views,
 * then builds the pager and custom tab headers. Both pages receive the same isAmend flag and
 * ShippingInfo. On the first window focus, a delayed post moves the pager to page 1 for temporary
 * info and to page 0 otherwise.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.trackBill.update.ShippingType;
import com.talbera.weipeilogistics.utils.IsPadUtils;
import com.talbera.weipeilogistics.utils.TabLayoutUtils;

public class MerchantInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.tab_merchant)
    TabLayout tabMerchant;
    @BindView(R.id.vp_merchant)
    ViewPager vpMerchant;

    /**
     * Compared with each tab index in initView. Nothing here assigns it, so it keeps its default
     * of 0 and only the first tab's custom view starts marked selected.
     */
    private int mSelectTabIndex;
    /**
     * Guards the delayed page switch so it runs on the first focus gain only.
     */
    private boolean isFirstLoad;
    private boolean isAmend;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables can touch
     * the pager.
     */
    private Handler handler = new Handler();
    private ShippingInfo shippingInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView because initView and the delayed callback dereference
        // shippingInfo, so the intent has to carry "delivery_info".
        initData();
        setContentView(R.layout.activity_merchant_info);
        // Binding needs the inflated layout, so it follows setContentView.
        ButterKnife.bind(this);
        isFirstLoad = true;
        initView();
    }

    private void initData() {
        isAmend = getIntent().getBooleanExtra("is_amend", false);
        shippingInfo = (ShippingInfo) getIntent().getSerializableExtra("delivery_info");
    }

    private void initView() {
        // The title depends on the shipping type; a value matching neither type leaves the
        // layout's own title text.
        if (shippingInfo.getShippingType() == ShippingType.DELIVERY.getType()) {
            tvTitle.setText("\u53d1\u8d27\u5355\u4f4d\u4fe1\u606f");
        } else if (shippingInfo.getShippingType() == ShippingType.RECEIVER.getType()) {
            tvTitle.setText("\u6536\u8d27\u5355\u4f4d\u4fe1\u606f");
        }
        ivBack.setVisibility(View.VISIBLE);
        tvPrinter.setVisibility(View.GONE);
        MerchantAdapter adapter = new MerchantAdapter(getSupportFragmentManager());
        vpMerchant.setAdapter(adapter);
        // Creates one tab per adapter page (two). The adapter supplies no page titles, so the
        // custom header views below provide the text.
        tabMerchant.setupWithViewPager(vpMerchant);
        tabMerchant.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_main));
        tabMerchant.setTabTextColors(getResources().getColor(R.color.gray_text), getResources().getColor(R.color.blue_main));
        for (int index = 0; index < tabMerchant.getTabCount(); index++) {
            TabLayout.Tab tabAt = tabMerchant.getTabAt(index);
            // Selects the first tab explicitly so the tab strip starts on page 0.
            if (index == 0 && tabAt != null) {
                tabAt.select();
            }
            if (tabAt != null) {
                View tabView = adapter.getTabView(index);
                if (index == mSelectTabIndex) {
                    tabView.setSelected(true);
                }
                tabAt.setCustomView(tabView);
            }
        }

        if (IsPadUtils.isPad(this)) {
            TabLayoutUtils.setTabsIndicator(tabMerchant);
        }

        // Relies on TabLayout's internal structure: child 0 is the strip holding one LinearLayout
        // per tab. A different structure would make these casts fail.
        for (int index = 0; index < tabMerchant.getTabCount(); index++) {
            //获得每一个tab
            LinearLayout linearLayout = (LinearLayout) ((LinearLayout) tabMerchant.getChildAt(0)).getChildAt(index);
            //设置padding为0
            linearLayout.setPadding(0, 0, 0, 0);
            // The gray shows behind each tab, while getTabView gives every header a white
            // background.
            linearLayout.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        }
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Later focus gains, for example after a dialog closes, skip this block because the flag
        // is cleared at once, so the user's chosen page is kept.
        if (hasFocus && isFirstLoad) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shippingInfo.isTemporary()) {
                        // Page 1 is TemporaryMerchantFragment and page 0 is
                        // CommonMerchantFragment, matching getItem's mapping.
                        vpMerchant.setCurrentItem(1);
                    } else {
                        vpMerchant.setCurrentItem(0);
                    }
                }
            }, 100);
            isFirstLoad = false;
        }
    }

    private class MerchantAdapter extends FragmentPagerAdapter {

        /**
         * Its length (2) sets getCount, and each entry labels the tab at the same index.
         */
        private String[] titles = new String[]{"\u5e38\u7528\u5546\u6237", "\u65b0\u5546\u6237"};

        private LayoutInflater layoutInflater;

        MerchantAdapter(FragmentManager fm) {
            super(fm);
            layoutInflater = LayoutInflater.from(MerchantInfoActivity.this);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager only requests positions below getCount (0 and 1), so the empty Fragment
            // branch is never reached in normal use.
            if (position == 0) {
                return CommonMerchantFragment.newInstance(isAmend, shippingInfo);
            } else if (position == 1) {
                return TemporaryMerchantFragment.newInstance(isAmend, shippingInfo);
            } else {
                return new Fragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Inflates with a null parent, so setCustomView attaches the header itself. A position
         * outside 0–1 would throw on titles[position].
         */
        View getTabView(int position) {
            View view = layoutInflater.inflate(R.layout.tab_view_header, null);
            view.setBackgroundColor(MerchantInfoActivity.this.getResources().getColor(R.color.white_main));
            TextView tvTitle = (TextView) view.findViewById(R.id.iv_tab_title);
            tvTitle.setText(titles[position]);
            return view;
        }
    }
}
