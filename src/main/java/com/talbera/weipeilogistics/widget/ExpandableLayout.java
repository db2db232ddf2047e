/*
 * Compound widget with a text label and an icon that turns half a circle when the widget switches
 * between expanded and collapsed. Both constructors inflate expand_layout and bind its child views
 * before anything else runs. mIsExpand holds the state that toggleView and isExpand read, and a
 * registered OnExpandListener hears every expand or collapse call.
 */
package com.talbera.weipeilogistics.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbera.weipeilogistics.R;

public class ExpandableLayout extends LinearLayout {
  private OnExpandListener mListener;
  private boolean mIsExpand;
  private LayoutInflater mInflater;

  @BindView(R.id.tv_expand_text) TextView mTvExpandText;
  @BindView(R.id.iv_expand_icon) ImageView mIvExpandIcon;
  @BindView(R.id.btn_expand_root) LinearLayout mBtnExpandRoot;

  public interface OnExpandListener {
    void onExpand();
    void onCollapse();
  }

  public ExpandableLayout(Context context) {
    super(context);
    mInflater = LayoutInflater.from(context);
    initView();
  }

  public ExpandableLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    mInflater = LayoutInflater.from(context);
    initView();
  }

  private void initView() {
    setOrientation(VERTICAL);
    // Fields are bound against the inflated view before it is added, so they can be used as soon
    // as the constructor returns.
    View view = mInflater.inflate(R.layout.expand_layout, null);
    ButterKnife.bind(this, view);
    addView(view);
  }

  public void setOnExpandListener(OnExpandListener listener) {
    mListener = listener;
  }

  public void expandView() {
    // The icon animates only on a real state change, from 0 to 180 degrees, but the listener is
    // notified on every call, even when the widget is already expanded.
    if (!mIsExpand) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(mIvExpandIcon, "rotation", 0f, 180f);
      animator.start();
    }
    mIsExpand = true;
    if (mListener != null) {
      mListener.onExpand();
    }
  }

  public void collapseView() {
    if (mIsExpand) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(mIvExpandIcon, "rotation", 180f, 0f);
      animator.start();
    }
    mIsExpand = false;
    if (mListener != null) {
      mListener.onCollapse();
    }
  }

  public void toggleView() {
    if (mIsExpand) {
      this.collapseView();
    } else {
      this.expandView();
    }
  }

  public boolean isExpand() {
    return mIsExpand;
  }

  public void setText(CharSequence text) {
    if (mTvExpandText != null) {
      mTvExpandText.setText(text);
    }
  }
}
