/*
 * Links a UserInfoFragment to its views under source: eighteen typed fields plus seven tap
 * handlers that call into the fragment. Each clickable view is looked up untyped and, when it has
 * a field, cast into it. It is then stored in one of seven private slots and given a debounced
 * listener. unbind reverses this in one pass, nulling the fields, then removing the listeners,
 * then the target, and may run only once.
 */
package com.talbera.weipeilogistics.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.widget.RoundImageView;

/**
 * Binds UserInfoFragment's views and click handlers (ButterKnife.bind(this, view) in onCreateView).
 * The avatar row ll_user_avatar has a click handler but no field.
 */
public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
  /**
   * Null only after unbind; unbind relies on that to reject a second call.
   */
  protected T target;

  /**
   * Only clickable views are kept here, so unbind() can detach their listeners.
   */
  private View tvBindView;

  /**
   * Each of these views also holds a listener that captures target, which is why unbind must
   * detach them.
   */
  private View tvUpdatePasswordView;

  private View tvReloginView;

  private View liRefreshView;

  private View rlContactView;

  private View tvContactView;

  /**
   * The avatar row's only reference, since the fragment has no field for it.
   */
  private View llUserAvatarView;

  /**
   * A missing id or wrong class throws IllegalStateException naming the field or method; anything
   * bound before that point stays assigned, listeners included.
   */
  @UiThread
  public UserInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both images must be the app's RoundImageView, not a plain ImageView, or the cast throws.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", RoundImageView.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", RoundImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.srlUserInfo = Utils.findRequiredViewAsType(source, R.id.srl_user_info, "field 'srlUserInfo'", SwipeRefreshLayout.class);
    target.liStation = Utils.findRequiredViewAsType(source, R.id.li_station, "field 'liStation'", RelativeLayout.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    // Untyped lookup first, so the same view feeds the typed field, the kept slot and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'bind'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    tvBindView = view;
    // DebouncingOnClickListener drops a tap that follows another before the next frame, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bind(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_password, "field 'tvUpdatePassword' and method 'gotoUpdatePassword'");
    target.tvUpdatePassword = Utils.castView(view, R.id.tv_update_password, "field 'tvUpdatePassword'", TextView.class);
    tvUpdatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoUpdatePassword(clickedView);
      }
    });
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_relogin, "field 'tvRelogin' and method 'reLogin'");
    target.tvRelogin = Utils.castView(view, R.id.tv_relogin, "field 'tvRelogin'", TextView.class);
    tvReloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reLogin(clickedView);
      }
    });
    // liRefresh is a LinearLayout row whose tap calls refreshCompanyLogo, while ivRefresh above is
    // bound separately with no listener.
    view = Utils.findRequiredView(source, R.id.li_refresh, "field 'liRefresh' and method 'refreshCompanyLogo'");
    target.liRefresh = Utils.castView(view, R.id.li_refresh, "field 'liRefresh'", LinearLayout.class);
    liRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.refreshCompanyLogo(clickedView);
      }
    });
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    // The rl_contact row calls gotoAgreement and the tv_contact text below calls contactServer;
    // the two ids lead to different handlers.
    view = Utils.findRequiredView(source, R.id.rl_contact, "field 'rlContact' and method 'gotoAgreement'");
    target.rlContact = Utils.castView(view, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
    rlContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoAgreement(clickedView);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'contactServer'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.contactServer(clickedView);
      }
    });
    // Method only: the avatar row has no field, so any view type will do.
    view = Utils.findRequiredView(source, R.id.ll_user_avatar, "method 'updateAvatar'");
    // Kept so unbind can detach this listener even though no fragment field points at the view.
    llUserAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateAvatar(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeat calls fail here because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all eighteen fields; the fragment must not touch them after unbind, or it gets a
    // NullPointerException.
    target.ivUserAvatar = null;
    target.ivCompanyLogo = null;
    target.ivRefresh = null;
    target.tvUsername = null;
    target.tvCompanyName = null;
    target.srlUserInfo = null;
    target.liStation = null;
    target.tvStation = null;
    target.tvBind = null;
    target.tvUpdatePassword = null;
    target.tvTelephone = null;
    target.tvUserAgreement = null;
    target.tvRelogin = null;
    target.liRefresh = null;
    target.rlVersion = null;
    target.rlContact = null;
    target.tvVersion = null;
    target.tvContact = null;

    // Every kept slot was set in the constructor, so none is null here on the first call.
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    tvUpdatePasswordView.setOnClickListener(null);
    tvUpdatePasswordView = null;
    tvReloginView.setOnClickListener(null);
    tvReloginView = null;
    liRefreshView.setOnClickListener(null);
    liRefreshView = null;
    rlContactView.setOnClickListener(null);
    rlContactView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    // The avatar row gets only its listener removed, as it has no field to clear above.
    llUserAvatarView.setOnClickListener(null);
    llUserAvatarView = null;

    this.target = null;
  }
}
