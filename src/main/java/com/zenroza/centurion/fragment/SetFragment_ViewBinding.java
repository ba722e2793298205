/*
 * Binds the settings fragment's views from an inflated layout, wires their clicks, and undoes both
 * on unbind. The constructor looks up each required id under source, casts it and stores it
 * straight into a field of the fragment. Those fragment fields must therefore be non-private, and
 * they are only valid after this constructor runs. Fifteen of the twenty views also get a
 * debouncing click listener that forwards to the fragment's single onViewClicked(View), and each
 * of those views is kept in a field here. unbind() may run once; it clears the fragment's view
 * fields and every listener, then lets the base class unbind its own part.
 */
package com.zenroza.centurion.fragment;

import com.zenroza.centurion.R;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;

public class SetFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Target fragment; non-null from construction until unbind(), where setting it to null also
   * serves as the "already unbound" marker.
   */
  private SetFragment fragment;

  /**
   * Each of these fifteen fields holds a view that got a click listener, kept only so unbind() can
   * detach that listener; views bound without a listener have no field here.
   */
  private View itemShopNameClick;
  private View layoutShopLogoClick;
  private View itemLicenseNameClick;
  private View itemSmsCountClick;
  private View itemQrCountClick;
  private View layoutInfoTipClick;
  private View itemContactUsClick;
  private View itemTutorialClick;
  private View itemIpClick;
  private View itemFontClick;
  private View layoutVersionClick;
  private View tvExitClick;
  private View itemOnlineShopSetClick;
  private View itemPushSetClick;
  private View itemOnlineOperatingFeeClick;

  /**
   * Must run on the main thread, since it reads the view tree and sets listeners. The base
   * constructor runs first, so the base binding's views are set before the ones below.
   */
  @UiThread
  public SetFragment_ViewBinding(final SetFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    // Reused scratch variable: each clickable view is found once, then both cast into the fragment
    // field and kept for its listener.
    View view;
    // findRequiredView throws if the id is missing under source; the quoted text only names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.item_shop_name, "field 'mItemShopName' and method 'onViewClicked'");
    // castView throws if the found view is not a GlobalClickView, so changing the widget type in
    // the layout fails here rather than at a later cast.
    fragment.mItemShopName = Utils.castView(view, R.id.item_shop_name, "field 'mItemShopName'", GlobalClickView.class);
    itemShopNameClick = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released on the main thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        // Every listener in this constructor calls the same onViewClicked, so that method must
        // tell the items apart by the clicked view's id; this anonymous class keeps the fragment
        // reachable until unbind() removes it.
        fragment.onViewClicked(nameView);
      }
    });
    // Display-only view: found and cast in one call, with no listener and no field here.
    fragment.mIvShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvShopLogo'", ImageView.class);
    // Unlike the GlobalClickView rows, this clickable area is bound as a LinearLayout, so its
    // layout element must be one.
    view = Utils.findRequiredView(source, R.id.layout_shop_logo, "field 'mLayoutShopLogo' and method 'onViewClicked'");
    fragment.mLayoutShopLogo = Utils.castView(view, R.id.layout_shop_logo, "field 'mLayoutShopLogo'", LinearLayout.class);
    layoutShopLogoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_license_name, "field 'mItemLicenseName' and method 'onViewClicked'");
    fragment.mItemLicenseName = Utils.castView(view, R.id.item_license_name, "field 'mItemLicenseName'", GlobalClickView.class);
    itemLicenseNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sms_count, "field 'mItemSmsCount' and method 'onViewClicked'");
    fragment.mItemSmsCount = Utils.castView(view, R.id.item_sms_count, "field 'mItemSmsCount'", GlobalClickView.class);
    itemSmsCountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_qr_count, "field 'mItemQrCount' and method 'onViewClicked'");
    fragment.mItemQrCount = Utils.castView(view, R.id.item_qr_count, "field 'mItemQrCount'", GlobalClickView.class);
    itemQrCountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    // Arrow and unread-count views are display-only; the info tip layout below receives the click.
    fragment.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    fragment.mTvNoRead = Utils.findRequiredViewAsType(source, R.id.tv_no_read, "field 'mTvNoRead'", TextView.class);
    // Bound as a RelativeLayout; the same type rule applies to layout_version further down.
    view = Utils.findRequiredView(source, R.id.layout_info_tip, "field 'mLayoutInfoTip' and method 'onViewClicked'");
    fragment.mLayoutInfoTip = Utils.castView(view, R.id.layout_info_tip, "field 'mLayoutInfoTip'", RelativeLayout.class);
    layoutInfoTipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_contact_us, "field 'mItemContactUs' and method 'onViewClicked'");
    fragment.mItemContactUs = Utils.castView(view, R.id.item_contact_us, "field 'mItemContactUs'", GlobalClickView.class);
    itemContactUsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_tutorial, "field 'mItemTutorial' and method 'onViewClicked'");
    fragment.mItemTutorial = Utils.castView(view, R.id.item_tutorial, "field 'mItemTutorial'", GlobalClickView.class);
    itemTutorialClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ip, "field 'mItemIp' and method 'onViewClicked'");
    fragment.mItemIp = Utils.castView(view, R.id.item_ip, "field 'mItemIp'", GlobalClickView.class);
    itemIpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_font, "field 'mItemFont' and method 'onViewClicked'");
    fragment.mItemFont = Utils.castView(view, R.id.item_font, "field 'mItemFont'", GlobalClickView.class);
    itemFontClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    // Version name and prompt text are display-only; the enclosing layout_version row takes the
    // click.
    fragment.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    fragment.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_version, "field 'mLayoutVersion' and method 'onViewClicked'");
    fragment.mLayoutVersion = Utils.castView(view, R.id.layout_version, "field 'mLayoutVersion'", RelativeLayout.class);
    layoutVersionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    // The exit entry is a plain TextView, yet it shares the same onViewClicked handler as the
    // settings rows.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onViewClicked'");
    fragment.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
    tvExitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    // The last three items follow the same pattern; adding an item means a field here, a lookup
    // and listener in the constructor, and both clear steps in unbind().
    view = Utils.findRequiredView(source, R.id.item_online_shop_set, "field 'mItemOnlineShopSet' and method 'onViewClicked'");
    fragment.mItemOnlineShopSet = Utils.castView(view, R.id.item_online_shop_set, "field 'mItemOnlineShopSet'", GlobalClickView.class);
    itemOnlineShopSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_push_set, "field 'mItemPushSet' and method 'onViewClicked'");
    fragment.mItemPushSet = Utils.castView(view, R.id.item_push_set, "field 'mItemPushSet'", GlobalClickView.class);
    itemPushSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_online_operating_fee, "field 'mItemOnlineOperatingFee' and method 'onViewClicked'");
    fragment.mItemOnlineOperatingFee = Utils.castView(view, R.id.item_online_operating_fee, "field 'mItemOnlineOperatingFee'", GlobalClickView.class);
    itemOnlineOperatingFeeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View nameView) {
        fragment.onViewClicked(nameView);
      }
    });
  }

  /**
   * Releases every binding; a second call throws because fragment is already null.
   */
  @Override
  public void unbind() {
    SetFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so that a repeat call fails at the check above instead of
    // running the clear steps again.
    this.fragment = null;

    // Nulling the fragment's view fields lets the views be freed while the fragment instance lives
    // on; code in the fragment must not use these fields after this point.
    fragment.mItemShopName = null;
    fragment.mIvShopLogo = null;
    fragment.mLayoutShopLogo = null;
    fragment.mItemLicenseName = null;
    fragment.mItemSmsCount = null;
    fragment.mItemQrCount = null;
    fragment.mIvArrow = null;
    fragment.mTvNoRead = null;
    fragment.mLayoutInfoTip = null;
    fragment.mItemContactUs = null;
    fragment.mItemTutorial = null;
    fragment.mItemIp = null;
    fragment.mItemFont = null;
    fragment.mTvVersionName = null;
    fragment.mTvPrompt = null;
    fragment.mLayoutVersion = null;
    fragment.mTvExit = null;
    fragment.mItemOnlineShopSet = null;
    fragment.mItemPushSet = null;
    fragment.mItemOnlineOperatingFee = null;

    // Detaching each listener breaks the link from the view back to the fragment that the
    // anonymous listener holds; each click field is then dropped too.
    itemShopNameClick.setOnClickListener(null);
    itemShopNameClick = null;
    layoutShopLogoClick.setOnClickListener(null);
    layoutShopLogoClick = null;
    itemLicenseNameClick.setOnClickListener(null);
    itemLicenseNameClick = null;
    itemSmsCountClick.setOnClickListener(null);
    itemSmsCountClick = null;
    itemQrCountClick.setOnClickListener(null);
    itemQrCountClick = null;
    layoutInfoTipClick.setOnClickListener(null);
    layoutInfoTipClick = null;
    itemContactUsClick.setOnClickListener(null);
    itemContactUsClick = null;
    itemTutorialClick.setOnClickListener(null);
    itemTutorialClick = null;
    itemIpClick.setOnClickListener(null);
    itemIpClick = null;
    itemFontClick.setOnClickListener(null);
    itemFontClick = null;
    layoutVersionClick.setOnClickListener(null);
    layoutVersionClick = null;
    tvExitClick.setOnClickListener(null);
    tvExitClick = null;
    itemOnlineShopSetClick.setOnClickListener(null);
    itemOnlineShopSetClick = null;
    itemPushSetClick.setOnClickListener(null);
    itemPushSetClick = null;
    itemOnlineOperatingFeeClick.setOnClickListener(null);
    itemOnlineOperatingFeeClick = null;

    // The base class unbinds last, the reverse of the constructor, where it bound first.
    super.unbind();
  }
}
