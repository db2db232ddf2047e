/*
 * Hosts a two-page returns screen: a ViewPager with a list fragment and a paused fragment, tied to
 * a TabLayout with custom tab headers, plus a popup menu of further actions. Page changes are
 * announced on the default EventBus. When paging settles, the event stored in mEventMap for the
 * selected page is posted; the first window focus posts the page-0 event once, and each later
 * resume posts the event for the current page again. Camera actions go through
 * ReturnedTabActivityPermissionsDispatcher, which calls gotoScan or gotoScanToPause once the
 * camera permission is held and otherwise routes the request result back through
 * onRequestPermissionsResult.
 */
package com.talbera.weipeilogistics.returned;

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
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.ReturnedEvent;
import com.talbera.weipeilogistics.event.ReturnedPausedEvent;
import com.talbera.weipeilogistics.event.ReturnedUnPauseEvent;
import com.talbera.weipeilogistics.returned.returned.BatchReturnActivity;
import com.talbera.weipeilogistics.returned.returnedList.ReturnedListFragment;
import com.talbera.weipeilogistics.returned.returnedPaused.ReturnedPausedFragment;
import com.talbera.weipeilogistics.returned.returnedSheetList.ReturnedSheetListActivity;
import com.talbera.weipeilogistics.utils.IsPadUtils;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.TabLayoutUtils;
import com.talbera.weipeilogistics.widget.popupwindow.MorePartPopupWindow;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the activity for the PermissionsDispatcher library; the methods annotated below are the
 * ones ReturnedTabActivityPermissionsDispatcher calls.
 */
@RuntimePermissions
public class ReturnedTabActivity extends BaseActivity {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.iv_more)
  ImageView ivMore;
  @BindView(R.id.tab_returned)
  TabLayout tabReturned;
  @BindView(R.id.vp_returned)
  ViewPager vpReturned;
  @BindView(R.id.tv_printer)
  TextView tvPrinter;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  /**
   * Not assigned anywhere in this class, so it keeps its default 0 and initView marks only the
   * first tab header as selected.
   */
  private int mSelectTabIndex;
  /**
   * Set in onCreate and cleared on first window focus; while it is true, onResume posts nothing,
   * so the initial page event comes only from the focus handler.
   */
  private boolean isFirstLoad = false;
  private Handler mHandler = new Handler();
  /**
   * Static and shared by every instance; the same event objects are posted each time and never
   * replaced.
   */
  private static SparseArray<ReturnedEvent> mEventMap = new SparseArray<>();
  private boolean mIsHavePausePermission;

  // 在此方法块中添加发送的事件
  static {
    // Keys are pager positions: 0 for ReturnedListFragment and 1 for ReturnedPausedFragment. The
    // page listener and onResume look events up by these keys.
    mEventMap.put(0, new ReturnedUnPauseEvent());
    mEventMap.put(1, new ReturnedPausedEvent());
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_returned);
    ButterKnife.bind(this);
    isFirstLoad = true;
    // Read once per creation; it decides whether the more menu offers batch pause.
    mIsHavePausePermission = LogisticsUtils.checkBusinessPermission(PermissionType.PAUSE_TRANSACTION);
    initView();
  }

  private void initView() {
    tvTitle.setText("回款");
    tvPrinter.setVisibility(View.GONE);
    tvPrinter.setText("回款单");
    ivBack.setVisibility(View.VISIBLE);
    ivMore.setVisibility(View.VISIBLE);
    ReturnedAdapter adapter = new ReturnedAdapter(getSupportFragmentManager());
    vpReturned.setAdapter(adapter);
    // Creates one tab per adapter page, two here; ReturnedAdapter supplies no page titles, so tab
    // text comes only from the custom views set below.
    tabReturned.setupWithViewPager(vpReturned);

    tabReturned.setSelectedTabIndicatorColor(getResources().getColor(R.color.blue_main));
    tabReturned.setTabTextColors(
        getResources().getColor(R.color.gray_text),
        getResources().getColor(R.color.blue_main));

    // Selects tab 0 and gives each tab an inflated header view; with mSelectTabIndex at 0, only
    // the first header view is marked selected.
    for (int i = 0; i < tabReturned.getTabCount(); i++) {
      TabLayout.Tab tab = tabReturned.getTabAt(i);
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
      TabLayoutUtils.setTabsIndicator(tabReturned);
    }
    // Relies on the TabLayout's first child being the strip that holds one LinearLayout per tab;
    // the casts throw if that layout differs.
    for (int i = 0; i < tabReturned.getTabCount(); i++) {
      LinearLayout tabs = (LinearLayout) tabReturned.getChildAt(0);
      LinearLayout tab = (LinearLayout) tabs.getChildAt(i);
      tab.setPadding(0, 0, 0, 0);
      tab.setBackgroundColor(getResources().getColor(R.color.gray_bg));
    }
    vpReturned.setCurrentItem(0);
    // Selection only records the position, and the event goes out when scrolling becomes idle, so
    // a swipe from page 0 to 1 posts mEventMap.get(1) once after it settles. A drag that snaps
    // back to the same page posts that page's event again.
    vpReturned.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      private int position;

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
      }

      @Override
      public void onPageSelected(int position) {
        this.position = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          EventBus.getDefault().post(mEventMap.get(position));
        }
      }
    });
  }

  @OnClick(R.id.iv_back)
  public void back(View view) {
    finish();
  }

  @OnClick(R.id.tv_printer)
  public void gotoReturnedSheetList(View view) {
    Intent intent = new Intent(this, ReturnedSheetListActivity.class);
    startActivity(intent);
  }

  /**
   * Builds a new popup on each tap; batch pause is shown only when the business permission was
   * granted in onCreate.
   */
  @OnClick(R.id.iv_more)
  public void moreOperation(View view) {
    MorePartPopupWindow popupWindow = new MorePartPopupWindow(this);
    popupWindow.showReturnListOperation();
    if (mIsHavePausePermission) {
      popupWindow.showBatchPauseOperation();
    } else {
      popupWindow.hideBatchPauseOperation();
    }
    popupWindow.hideDeliverDetailOperation();
    popupWindow.gotoReturnSheetList(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        // Reports the click to the VdsAgent analytics agent before handling it.
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(ReturnedTabActivity.this, ReturnedSheetListActivity.class);
        startActivity(intent);
        popupWindow.dismiss();
      }
    });
    popupWindow.gotoReturnBatch(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(ReturnedTabActivity.this, BatchReturnActivity.class);
        startActivity(intent);
        popupWindow.dismiss();
      }
    });
    popupWindow.setBatchScanListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ReturnedTabActivityPermissionsDispatcher.gotoScanWithCheck(ReturnedTabActivity.this);
        popupWindow.dismiss();
      }
    });
    // Unlike the other entries, this one leaves the popup open after starting the permission
    // check.
    popupWindow.setBatchPauseListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        ReturnedTabActivityPermissionsDispatcher.gotoScanToPauseWithCheck(ReturnedTabActivity.this);
      }
    });
    popupWindow.hidePrintView();
    popupWindow.show(view);
  }

  /**
   * Clearing isFirstLoad here means only the first focus gain posts the page-0 event; later focus
   * changes do nothing.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && isFirstLoad) {
      setDefaultIndex();
      isFirstLoad = false;
    }
  }

  /**
   * Reached only through the dispatcher once the camera permission is held; it opens the scanner
   * with page type CASH_BACK and both continuous-mode flags set to true.
   */
  @NeedsPermission(Manifest.permission.CAMERA)
  public void gotoScan() {
    Intent intent = new Intent(ReturnedTabActivity.this, MipcaActivityCapture.class);
    intent.putExtra("scan_page_type", ScanPageType.CASH_BACK);
    intent.putExtra("IS_NEED_CONTINUOUS_MODE", true);
    intent.putExtra("is_continuous_mode", true);
    intent.getBooleanExtra("IS_NEED_CONTINUOUS_MODE", false);
    startActivity(intent);
  }

  /**
   * Same as gotoScan except that the scanner opens with page type PAUSE.
   */
  @NeedsPermission(Manifest.permission.CAMERA)
  public void gotoScanToPause() {
    Intent intent = new Intent(ReturnedTabActivity.this, MipcaActivityCapture.class);
    intent.putExtra("scan_page_type", ScanPageType.PAUSE);
    intent.putExtra("IS_NEED_CONTINUOUS_MODE", true);
    intent.putExtra("is_continuous_mode", true);
    intent.getBooleanExtra("IS_NEED_CONTINUOUS_MODE", false);
    startActivity(intent);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    Logger.e("onRequestPermissionsResult() -- start");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the request code so the dispatcher can resume whichever scan action asked.
    ReturnedTabActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  /**
   * Called when the camera request is denied but the system would still show a rationale.
   */
  @OnPermissionDenied(Manifest.permission.CAMERA)
  public void showDeniedForCamera() {
    Logger.e("onPermissionDenied() -- start");
    PermissionDialogUtils.cameraPermissionSetDialog(ReturnedTabActivity.this);
  }

  /**
   * Called when a denial comes with no rationale to show; it opens the same settings dialog as
   * showDeniedForCamera.
   */
  @OnNeverAskAgain(Manifest.permission.CAMERA)
  public void onNeverAsk() {
    Logger.e("onPermissionDenied() -- start");
    PermissionDialogUtils.cameraPermissionSetDialog(ReturnedTabActivity.this);
    Logger.e("onNeverAskAgain() -- start");
  }

  /**
   * Posting through the main-thread handler sends the event after the current message finishes,
   * not inside the focus callback.
   */
  private void setDefaultIndex() {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        EventBus.getDefault().post(mEventMap.get(0));
      }
    });
  }

  /**
   * Skipped on the first resume, when the focus handler sends the event; after that, each return
   * to this screen posts the event for the page currently shown.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (!isFirstLoad) {
      if (vpReturned.getCurrentItem() == 0) {
        EventBus.getDefault().post(mEventMap.get(0));
      } else if (vpReturned.getCurrentItem() == 1) {
        EventBus.getDefault().post(mEventMap.get(1));
      }
    }
  }

  private class ReturnedAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[]{"待回款", "暂停运单"};
    private LayoutInflater layoutInflater;

    public ReturnedAdapter(FragmentManager fm) {
      super(fm);
      layoutInflater = LayoutInflater.from(ReturnedTabActivity.this);
    }

    @Override
    public Fragment getItem(int position) {
      // Positions above 1 would get an empty Fragment, but getCount limits the pager to 0 and 1.
      return position == 0 ? new ReturnedListFragment() :
          position == 1 ? new ReturnedPausedFragment() : new Fragment();
    }

    @Override
    public int getCount() {
      return titles.length;
    }

    /**
     * position indexes titles, so it must be 0 or 1.
     */
    public View getTabView(int position) {
      View view = layoutInflater.inflate(R.layout.tab_view_header, null);
      view.setBackgroundColor(getResources().getColor(R.color.white_main));
      TextView tabTitleText = (TextView) view.findViewById(R.id.iv_tab_title);
      tabTitleText.setText(titles[position]);
      return view;
    }
  }
}
