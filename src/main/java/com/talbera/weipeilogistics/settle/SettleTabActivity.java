/*
 * Shows a two-page settlement screen whose tabs switch between a personal fragment and a station
 * fragment, and tells the page on show to act by posting its SettleEvent on the default EventBus.
 * Page 0's event goes out once on the first window focus, then the current page's event on each
 * later onResume and after every swipe settles. The top-right menu opens a popup that starts a
 * camera scan through the permission dispatcher, or one of two list screens.
 */
package com.talbera.weipeilogistics.settle;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.SettleEvent;
import com.talbera.weipeilogistics.event.SettlePersonalEvent;
import com.talbera.weipeilogistics.event.SettleStationEvent;
import com.talbera.weipeilogistics.settle.chargeQuery.ChargeQueryActivity;
import com.talbera.weipeilogistics.settle.personal.SettlePersonalFragment;
import com.talbera.weipeilogistics.settle.settleList.SettleDeliverSheetActivity;
import com.talbera.weipeilogistics.settle.station.SettleStationFragment;
import com.talbera.weipeilogistics.utils.IsPadUtils;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.TabLayoutUtils;
import com.talbera.weipeilogistics.widget.popupwindow.SettleMoreOperaPopupWindow;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SettleTabActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_settle)
    TabLayout tabSettle;
    @BindView(R.id.vp_settle)
    ViewPager vpSettle;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.iv_scan)
    ImageView ivScan;

    /**
     * Shared by all instances: keys 0 and 1 match the adapter positions of the personal and
     * station fragments, and the same event objects are posted each time rather than new ones.
     */
    private static SparseArray<SettleEvent> mEventMap = new SparseArray<>();
    /**
     * Stays 0 in this class, so initView marks the first tab's custom view as selected.
     */
    private int mSelectTabIndex;

    static {
        mEventMap.put(0, new SettlePersonalEvent());
        mEventMap.put(1, new SettleStationEvent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_settle);
        ButterKnife.bind(this);
        // The field initializer runs at construction, before onCreate, so this true holds: the
        // first onResume then posts nothing, and onWindowFocusChanged sends page 0's event instead
        // and clears the flag.
        isFirstLoad = true;
        initView();
    }

    private void initView() {
        tvTitle.setText("货款结算");
        ivBack.setVisibility(View.VISIBLE);
        tvPrinter.setVisibility(View.GONE);
        ivMore.setVisibility(View.VISIBLE);
        ivScan.setVisibility(View.GONE);
        final SettleAdapter adapter = new SettleAdapter(getSupportFragmentManager());
        vpSettle.setAdapter(adapter);
        tabSettle.setupWithViewPager(vpSettle);
        tabSettle.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_main));
        tabSettle.setTabTextColors(getResources().getColor(R.color.gray_text),
                getResources().getColor(R.color.blue_main));

        // First pass selects tab 0 and gives each tab the inflated header view in place of the
        // default content that setupWithViewPager built from the adapter's two titles.
        for (int i = 0; i < tabSettle.getTabCount(); i++) {
            TabLayout.Tab tab = tabSettle.getTabAt(i);
            if (i == 0 && tab != null) {
                tab.select();
            }
            if (tab != null) {
                View view = adapter.getTabView(i);
                if (i == mSelectTabIndex) {
                    view.setSelected(true);
                }
                tab.setCustomView(view);
            }
        }

        if (IsPadUtils.isPad(this)) {
            TabLayoutUtils.setTabsIndicator(tabSettle);
        }

        // Second pass reaches into the tab strip: it assumes the TabLayout's first child is a
        // LinearLayout holding one LinearLayout per tab, and the casts throw ClassCastException if
        // that structure differs.
        for (int i = 0; i < tabSettle.getTabCount(); i++) {
            LinearLayout tabLayout = (LinearLayout) ((LinearLayout) tabSettle.getChildAt(0)).getChildAt(i);
            tabLayout.setPadding(0, 0, 0, 0);
            tabLayout.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        }

        vpSettle.setCurrentItem(0);
        vpSettle.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Last selected page; starts at 0 and is read only when scrolling goes idle.
            private int position;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Posting on idle rather than in onPageSelected sends the event once the swipe has
                // settled; a drag that springs back without selecting a new page re-posts the
                // stored page's event.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    EventBus.getDefault().post(mEventMap.get(position));
                }
            }
        });
    }

    @OnClick(R.id.iv_more)
    public void moreOperation(View view) {
        // A new popup is built on every tap, and each listener below is attached before show.
        SettleMoreOperaPopupWindow popupWindow = new SettleMoreOperaPopupWindow(this);
        popupWindow.scan(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Goes through the dispatcher instead of calling gotoScan directly, so the scanner
                // starts only once CAMERA is granted.
                SettleTabActivityPermissionsDispatcher.gotoScanWithCheck(SettleTabActivity.this);
            }
        });

        popupWindow.orderCheck(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(SettleTabActivity.this, SettleDeliverSheetActivity.class);
                // Sets the delivery-sheet category just before launching; the charge entry below
                // sets its own value the same way.
                WXNavigatorModule.setIntentCategory("com.talbera.weipeilogistics.android.intent.category.WEEX.settle_delivery");
                startActivity(intent);
            }
        });
        popupWindow.mergeCheck(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(SettleTabActivity.this, ChargeQueryActivity.class);
                WXNavigatorModule.setIntentCategory("com.talbera.weipeilogistics.android.intent.category.WEEX.settle_charge");
                startActivity(intent);
            }
        });
        popupWindow.show(view);
    }

    @OnClick(R.id.iv_back)
    public void back(View v) {
        finish();
    }

    private class SettleAdapter extends FragmentPagerAdapter {

        /**
         * The two titles fix getCount at 2, and getTabView indexes this array, so a position
         * outside 0..1 would throw.
         */
        private String[] titles = new String[]{"个人运单","站点运单"};

        private LayoutInflater layoutInflater;

        public SettleAdapter(FragmentManager fm) {
            super(fm);
            layoutInflater = LayoutInflater.from(SettleTabActivity.this);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for that position;
            // a position beyond 1 would get an empty Fragment.
            return position == 0 ? new SettlePersonalFragment() :
                    (position == 1 ? new SettleStationFragment(): new Fragment());
        }

        @Override
        public int getCount() {
            return titles.length;
        }


        public View getTabView(int position) {
            // Inflated with a null parent, so the header root's layout params are not applied; the
            // title text then comes from titles.
            View view = layoutInflater.inflate(R.layout.tab_view_header, null);
            view.setBackgroundColor(getResources().getColor(R.color.white_main));
            TextView tabTitleText = (TextView) view.findViewById(R.id.iv_tab_title);
            tabTitleText.setText(titles[position]);
            return view;
        }
    }

    /* scan */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void gotoScan() {
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        // Marks the scan as coming from settlement and asks the capture screen for continuous mode
        // through both boolean extras.
        intent.putExtra("scan_page_type", ScanPageType.SETTLE);
        intent.putExtra("IS_NEED_CONTINUOUS_MODE", true);
        intent.putExtra("is_continuous_mode", true);
        startActivity(intent);
    }

    /**
     * Both refusal paths show the same camera-settings dialog; the dispatcher picks between them
     * by whether a rationale may still be shown.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onNeverAsk() {
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void showDeniedForCamera() {
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match its request code and then start the scan
        // or show the dialog.
        SettleTabActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /* default selected first item*/
    private boolean isFirstLoad = false;
    /**
     * Created along with the activity, so its runnables run on the main thread's looper.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once: the flag is cleared after the first gained focus, so later focus changes post
        // nothing.
        if (hasFocus && isFirstLoad) {
            setDefaultIndex();
            isFirstLoad = false;
        }
    }

    private void setDefaultIndex() {
        // Queued instead of posted inline, so EventBus delivery happens after this focus callback
        // has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(mEventMap.get(0));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume, which comes before window focus; afterwards each return to
        // this screen re-posts the event for the page on show, for example page 1 after coming
        // back from the scanner while the station tab is open.
        if (!isFirstLoad) {
            if (vpSettle.getCurrentItem() == 0) {
                EventBus.getDefault().post(mEventMap.get(0));
            } else if (vpSettle.getCurrentItem() == 1) {
                EventBus.getDefault().post(mEventMap.get(1));
            }
        }
    }
}
