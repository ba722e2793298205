/*
 * Looks up the member details layout's views by id when constructed, stores them in the
 * MemberDetailsFragment fields, and sends clicks on the phone text, header, send-card and
 * send-coupon areas to the fragment's single onViewClicked. unbind undoes this. It nulls every
 * field the constructor set, detaches the four click listeners and then releases the base binding.
 * The base constructor runs before any lookup here, and the base unbind runs after this class's
 * own cleanup.
 */
package com.zenroza.centurion.fragment.member;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.NoScrollViewPager;

public class MemberDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment whose fields this binding fills. It is set in the constructor and cleared first
   * in unbind, so a null value marks a binding that has already been released.
   */
  private MemberDetailsFragment target;

  /**
   * Kept so that unbind can detach the click listener from the phone view even after the
   * fragment's own field is nulled. The three fields below do the same for the header and the two
   * send areas.
   */
  private View tvPhoneView;

  private View layoutHeadView;

  private View layoutSendCardView;

  private View layoutSendCouponView;

  /**
   * Must run on the UI thread. Each required lookup throws IllegalStateException naming the field
   * when the id is missing from source, so a layout that drops one of these ids fails here instead
   * of leaving a null field.
   */
  @UiThread
  public MemberDetailsFragment_ViewBinding(final MemberDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    // Click-bound views are first found as a plain View and then cast. This lets the same View
    // both fill the typed field and keep the listener reference.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    tvPhoneView = view;
    // All four listeners forward to the one onViewClicked, which tells them apart by the clicked
    // view's id. The debouncing base ignores a further tap that arrives before the main thread has
    // run its re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvReferrer = Utils.findRequiredViewAsType(source, R.id.tv_referrer, "field 'mTvReferrer'", TextView.class);
    target.mTvEmpName = Utils.findRequiredViewAsType(source, R.id.tv_emp_name, "field 'mTvEmpName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_head, "field 'mLayoutHead' and method 'onViewClicked'");
    target.mLayoutHead = Utils.castView(view, R.id.layout_head, "field 'mLayoutHead'", LinearLayout.class);
    layoutHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCardPager = Utils.findRequiredViewAsType(source, R.id.card_pager, "field 'mCardPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.layout_send_card, "field 'mLayoutSendCard' and method 'onViewClicked'");
    target.mLayoutSendCard = Utils.castView(view, R.id.layout_send_card, "field 'mLayoutSendCard'", FrameLayout.class);
    layoutSendCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_send_coupon, "field 'mLayoutSendCoupon' and method 'onViewClicked'");
    target.mLayoutSendCoupon = Utils.castView(view, R.id.layout_send_coupon, "field 'mLayoutSendCoupon'", FrameLayout.class);
    layoutSendCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MemberDetailsFragment target = this.target;
    // A second call fails fast here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mIvSex = null;
    target.mTvPhone = null;
    target.mTvDate = null;
    target.mTvReferrer = null;
    target.mTvEmpName = null;
    target.mLayoutHead = null;
    target.mCardPager = null;
    target.mLayoutSendCard = null;
    target.mLayoutSendCoupon = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Listeners are removed through the kept View references rather than the fragment fields,
    // which were nulled above. This drops the anonymous listeners' hold on the fragment.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    layoutHeadView.setOnClickListener(null);
    layoutHeadView = null;
    layoutSendCardView.setOnClickListener(null);
    layoutSendCardView = null;
    layoutSendCouponView.setOnClickListener(null);
    layoutSendCouponView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
