/*
 * Two-tab screen that holds the unclaimed and claimed goods fragments in a ViewPager. It tells the
 * visible tab to reload by posting a SortingEvent taken from a static map keyed by page position.
 * That happens on every resume, when a swipe settles, and once on the first window focus. The scan
 * entry opens the capture screen in claim mode. It is marked as needing camera and storage
 * permissions, and the permission results are forwarded to the dispatcher class that goes with
 * @RuntimePermissions.
 */
package com.talbera.weipeilogistics.sorting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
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

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.SortingAlreadyEvent;
import com.talbera.weipeilogistics.event.SortingEvent;
import com.talbera.weipeilogistics.event.SortingNotEvent;
import com.talbera.weipeilogistics.sorting.already.AlreadySortingFragment;
import com.talbera.weipeilogistics.sorting.not.NotSortingFragment;
import com.talbera.weipeilogistics.utils.IsPadUtils;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.TabLayoutUtils;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Makes PermissionsDispatcher provide SortingTabActivityPermissionsDispatcher, which is used in
 * onRequestPermissionsResult.
 */
@RuntimePermissions
public class SortingTabActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.vp_sorting)
    ViewPager vpSorting;
    @BindView(R.id.tab_sorting)
    TabLayout tabSorting;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;

    private Handler mHandler = new Handler();
    /**
     * Only read, never assigned, so it stays 0 and marks the first tab's header view as selected.
     */
    private int mSelectTabIndex;

    /**
     * Set in onCreate and cleared after the first window focus, so the default tab event is posted
     * once per instance.
     */
    private boolean isFirstLoad = false;

    /**
     * Static and shared by all instances. Position 0 maps to SortingNotEvent and position 1 to
     * SortingAlreadyEvent, matching the adapter's page order. The same event objects are posted
     * every time.
     */
    private static SparseArray<SortingEvent> mEventMap = new SparseArray<>();

    static {
        mEventMap.put(0, new SortingNotEvent());
        mEventMap.put(1, new SortingAlreadyEvent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting);
        ButterKnife.bind(this);

        isFirstLoad = true;
        initTitle();
        initView();
    }

    private void initTitle() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("货物分拣");
        tvPrinter.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting on every resume makes the visible tab reload after the user returns from another
        // screen.
        int currentItemIndex = vpSorting.getCurrentItem();
        SortingEvent event = mEventMap.get(currentItemIndex);
        EventBus.getDefault().post(event);
    }

    private void initView() {
        TruckLoadingAdapter adapter = new TruckLoadingAdapter(getSupportFragmentManager());
        vpSorting.setAdapter(adapter);

        tabSorting.setupWithViewPager(vpSorting);
        tabSorting.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_main));
        tabSorting.setTabTextColors(getResources().getColor(R.color.gray_text), getResources().getColor(R.color.blue_main));

        // Selects tab 0 and replaces each tab's default look with a header view from the adapter.
        for (int i = 0; i < tabSorting.getTabCount(); i++) {
            TabLayout.Tab tab = tabSorting.getTabAt(i);
            if(i == 0 && tab != null) {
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
            TabLayoutUtils.setTabsIndicator(tabSorting);
        }
        for (int i = 0; i < tabSorting.getTabCount(); i++) {
            // The TabLayout's first child is taken as the row of tab views, and each child is cast
            // to LinearLayout to clear its padding and set its background.
            LinearLayout tabLayout = (LinearLayout) tabSorting.getChildAt(0);
            LinearLayout tabChild  = (LinearLayout) tabLayout.getChildAt(i);
            tabChild.setPadding(0, 0, 0, 0);
            tabChild.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        }

        vpSorting.setCurrentItem(0);
        // Keeps the last selected position, starting at 0, and posts only when scrolling goes
        // idle. A swipe therefore posts once, for the page it settles on.
        vpSorting.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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
                if(state != ViewPager.SCROLL_STATE_IDLE) return;
                SortingEvent event = mEventMap.get(position);
                EventBus.getDefault().post(event);
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On the first focus, the tab 0 event is queued on the handler so it runs after this
        // callback returns. Later focus changes do nothing.
        if (hasFocus && isFirstLoad) {
            setDefaultIndex();
            isFirstLoad = false;
        }
    }

    private void setDefaultIndex() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SortingEvent event = mEventMap.get(0);
                EventBus.getDefault().post(event);
            }
        });
    }

    @NeedsPermission({"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE"})
    public void gotoScan() {
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        intent.putExtra("scan_page_type", ScanPageType.CLAIM);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which calls gotoScan or one of the denial handlers
        // below.
        SortingTabActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * A plain denial and a never-ask-again denial both show the same camera settings dialog.
     */
    @OnPermissionDenied("android.permission.CAMERA")
    public void showDeniedForCamera() {
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }

    @OnNeverAskAgain("android.permission.CAMERA")
    public void onNeverAsk() {
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }


    private class TruckLoadingAdapter extends FragmentPagerAdapter {

        /**
         * This array fixes the page count at 2 and supplies each tab header's text.
         */
        private String[] titles = { "未认领货物", "已认领货物" };
        private LayoutInflater layoutInflater = LayoutInflater.from(SortingTabActivity.this);

        public TruckLoadingAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new NotSortingFragment();
            } else if(position == 1){
                return new AlreadySortingFragment();
            }
            // Positions beyond 1 get an empty Fragment. With a count of 2, that case is not
            // reached.
            Fragment fragment = new Fragment();
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        public View getTabView(int position) {
            // Inflates a new header view on each call, with a white background and the title for
            // that position.
            View view = layoutInflater.inflate(R.layout.tab_view_header, null);
            view.setBackgroundColor(getResources().getColor(R.color.white_main));
            TextView tabTitleText = (TextView) view.findViewById(R.id.iv_tab_title);
            tabTitleText.setText(titles[position]);
            return view;
        }
    }
}
