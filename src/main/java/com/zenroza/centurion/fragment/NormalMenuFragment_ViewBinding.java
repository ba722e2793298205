/*
 * Wires a NormalMenuFragment to the views of its menu layout. The constructor looks up sixteen
 * views by resource id in the given root and stores each in a fragment field. It also attaches a
 * debounced click listener to ten of them, and each listener forwards every click to the
 * fragment's single onViewClicked method. The clickable views are kept in this object's own fields
 * so unbind can detach their listeners later. unbind may run once after construction: it clears
 * the fragment fields, removes the listeners, then calls the base unbind.
 */
package com.zenroza.centurion.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;

public class NormalMenuFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only so unbind can reach the fragment's fields. It is null after unbind, which is how a
   * second unbind call is detected.
   */
  private NormalMenuFragment fragment;

  /**
   * Each View field of this kind keeps one clickable view, so its listener can still be removed in
   * unbind after the fragment's matching field has been set to null.
   */
  private View menuHeadView;

  private View homeView;

  private View marketView;

  private View customerManageView;

  private View serviceManageView;

  private View customerManagementView;

  private View smartDeviceView;

  private View settingView;

  private View onlineShopView;

  private View dashboardView;

  /**
   * Must run on the UI thread, as the annotation declares. If any view used here is missing from
   * source or has the wrong type, the Utils lookups throw, so the layout must contain every one of
   * these ids.
   */
  @UiThread
  public NormalMenuFragment_ViewBinding(final NormalMenuFragment fragment, View source) {
    // The base constructor gets the same fragment and root, so any views it binds come from the
    // same hierarchy.
    super(fragment, source);

    this.fragment = fragment;

    View view;
    // The description string is used only in the error message when the lookup or cast fails.
    fragment.mIvShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvShopLogo'", ImageView.class);
    fragment.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    fragment.mTvShopVersion = Utils.findRequiredViewAsType(source, R.id.tv_shop_version, "field 'mTvShopVersion'", TextView.class);
    // Clickable views are found as a plain View first. The same object is then cast into the typed
    // fragment field and also kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.layout_menu_head, "field 'mLayoutMenuHead' and method 'onViewClicked'");
    fragment.mLayoutMenuHead = Utils.castView(view, R.id.layout_menu_head, "field 'mLayoutMenuHead'", RelativeLayout.class);
    menuHeadView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous accepted click
    // has been followed by a main-thread pass, so a fast double tap does not call onViewClicked
    // twice. onViewClicked receives the clicked view and has to tell the ten items apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_home, "field 'mItemHome' and method 'onViewClicked'");
    fragment.mItemHome = Utils.castView(view, R.id.item_home, "field 'mItemHome'", GlobalClickView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_market, "field 'mItemMarket' and method 'onViewClicked'");
    fragment.mItemMarket = Utils.castView(view, R.id.item_market, "field 'mItemMarket'", GlobalClickView.class);
    marketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_customer_manage, "field 'mItemCustomerManage' and method 'onViewClicked'");
    fragment.mItemCustomerManage = Utils.castView(view, R.id.item_customer_manage, "field 'mItemCustomerManage'", GlobalClickView.class);
    customerManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_service_manage, "field 'mItemServiceManage' and method 'onViewClicked'");
    fragment.mItemServiceManage = Utils.castView(view, R.id.item_service_manage, "field 'mItemServiceManage'", GlobalClickView.class);
    serviceManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_customer_management, "field 'mItemCustomerManagement' and method 'onViewClicked'");
    fragment.mItemCustomerManagement = Utils.castView(view, R.id.item_customer_management, "field 'mItemCustomerManagement'", GlobalClickView.class);
    customerManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_smart_device, "field 'mItemSmartDevice' and method 'onViewClicked'");
    fragment.mItemSmartDevice = Utils.castView(view, R.id.item_smart_device, "field 'mItemSmartDevice'", GlobalClickView.class);
    smartDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting, "field 'mItemSetting' and method 'onViewClicked'");
    fragment.mItemSetting = Utils.castView(view, R.id.item_setting, "field 'mItemSetting'", GlobalClickView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The status text and the switch are bound without a listener. Clicks on the online shop row
    // go through the enclosing layout bound just below.
    fragment.mTvOnlineShopStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_shop_status, "field 'mTvOnlineShopStatus'", TextView.class);
    fragment.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.layout_online_shop, "field 'mLayoutOnlineShop' and method 'onViewClicked'");
    fragment.mLayoutOnlineShop = Utils.castView(view, R.id.layout_online_shop, "field 'mLayoutOnlineShop'", LinearLayout.class);
    onlineShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Only the dashboard item inside this layout gets a listener. The layout itself is bound for
    // field access alone.
    fragment.mLayoutDashboard = Utils.findRequiredViewAsType(source, R.id.layout_dashboard, "field 'mLayoutDashboard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_dashboard, "field 'mItemDashboard' and method 'onViewClicked'");
    fragment.mItemDashboard = Utils.castView(view, R.id.item_dashboard, "field 'mItemDashboard'", GlobalClickView.class);
    dashboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  /**
   * Releases what the constructor set up in this order: fragment fields first, then listeners,
   * then the base binding.
   */
  @Override
  public void unbind() {
    NormalMenuFragment fragment = this.fragment;
    // A second call finds the field already null and throws instead of touching the cleared views
    // again.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before any other step, so once the guard has passed, any later call fails at the
    // check above.
    this.fragment = null;

    fragment.mIvShopLogo = null;
    fragment.mTvShopName = null;
    fragment.mTvShopVersion = null;
    fragment.mLayoutMenuHead = null;
    fragment.mItemHome = null;
    fragment.mItemMarket = null;
    fragment.mItemCustomerManage = null;
    fragment.mItemServiceManage = null;
    fragment.mItemCustomerManagement = null;
    fragment.mItemSmartDevice = null;
    fragment.mItemSetting = null;
    fragment.mTvOnlineShopStatus = null;
    fragment.mSwitchButton = null;
    fragment.mLayoutOnlineShop = null;
    fragment.mLayoutDashboard = null;
    fragment.mItemDashboard = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer keeps the fragment reachable through it.
    menuHeadView.setOnClickListener(null);
    menuHeadView = null;

    homeView.setOnClickListener(null);
    homeView = null;

    marketView.setOnClickListener(null);
    marketView = null;

    customerManageView.setOnClickListener(null);
    customerManageView = null;

    serviceManageView.setOnClickListener(null);
    serviceManageView = null;

    customerManagementView.setOnClickListener(null);
    customerManagementView = null;

    smartDeviceView.setOnClickListener(null);
    smartDeviceView = null;

    settingView.setOnClickListener(null);
    settingView = null;

    onlineShopView.setOnClickListener(null);
    onlineShopView = null;

    dashboardView.setOnClickListener(null);
    dashboardView = null;

    // Base cleanup runs last, after all of this class's own references are gone.
    super.unbind();
  }
}
