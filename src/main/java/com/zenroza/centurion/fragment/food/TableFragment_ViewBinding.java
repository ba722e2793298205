/*
 * Connects TableFragment to its layout. The constructor looks up each view by id through
 * ButterKnife's Utils and stores it in the fragment's field, and for the thirteen clickable views
 * it installs a listener that forwards to onViewClicked. Each clickable view is also kept in a
 * field of this class so that unbind can remove its listener. unbind clears the fragment's view
 * fields and these listeners and then calls the base unbind; a second call throws.
 */
package com.zenroza.centurion.fragment.food;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseFragment_ViewBinding;
import com.zenroza.centurion.view.GlobalClickView;

public class TableFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment the views are bound into. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private TableFragment target;

  /**
   * Each of these View fields holds one clickable view only so that unbind can detach its
   * listener; nothing else reads them.
   */
  private View viewLayoutExit;

  private View viewTvEight;

  private View viewTvNine;

  private View viewTvSeven;

  private View viewTvSix;

  private View viewTvThree;

  private View viewTvTwo;

  private View viewTvFour;

  private View viewTvFive;

  private View viewTvOne;

  private View viewTvZero;

  private View viewLayoutDelete;

  private View viewTvOpen;

  @UiThread
  public TableFragment_ViewBinding(final TableFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so layout ids and field types must stay in step.
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    // A view that also takes a click is found untyped first and then cast, so the same View can be
    // both assigned to the field and given a listener.
    view = Utils.findRequiredView(source, R.id.layout_exit, "field 'mLayoutExit' and method 'onViewClicked'");
    target.mLayoutExit = Utils.castView(view, R.id.layout_exit, "field 'mLayoutExit'", FrameLayout.class);
    viewLayoutExit = view;
    // DebouncingOnClickListener swallows a click that arrives while an earlier click through any
    // DebouncingOnClickListener is still pending, so quick double taps on keypad keys collapse to
    // one. onViewClicked also runs its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every forwarded click lands in the single onViewClicked, which branches on v.getId(). A
        // new keypad key therefore needs both a binding here and a matching case there.
        target.onViewClicked(v);
      }
    });
    // The recyclers, the image and mItemTable get no click listener here; taps on table and area
    // items go through the adapters set in TableFragment.
    target.mAreaRecycler = Utils.findRequiredViewAsType(source, R.id.area_recycler, "field 'mAreaRecycler'", RecyclerView.class);
    target.mIvTableDesc = Utils.findRequiredViewAsType(source, R.id.iv_table_desc, "field 'mIvTableDesc'", ImageView.class);
    target.mTableRecycler = Utils.findRequiredViewAsType(source, R.id.table_recycler, "field 'mTableRecycler'", RecyclerView.class);
    target.mItemTable = Utils.findRequiredViewAsType(source, R.id.item_table, "field 'mItemTable'", GlobalClickView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // Keys one to nine each repeat the same steps: find the view, cast it, remember it and attach
    // the forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'mTvOne' and method 'onViewClicked'");
    target.mTvOne = Utils.castView(view, R.id.tv_one, "field 'mTvOne'", TextView.class);
    viewTvOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'mTvTwo' and method 'onViewClicked'");
    target.mTvTwo = Utils.castView(view, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    viewTvTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'mTvThree' and method 'onViewClicked'");
    target.mTvThree = Utils.castView(view, R.id.tv_three, "field 'mTvThree'", TextView.class);
    viewTvThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_four, "field 'mTvFour' and method 'onViewClicked'");
    target.mTvFour = Utils.castView(view, R.id.tv_four, "field 'mTvFour'", TextView.class);
    viewTvFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_five, "field 'mTvFive' and method 'onViewClicked'");
    target.mTvFive = Utils.castView(view, R.id.tv_five, "field 'mTvFive'", TextView.class);
    viewTvFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_six, "field 'mTvSix' and method 'onViewClicked'");
    target.mTvSix = Utils.castView(view, R.id.tv_six, "field 'mTvSix'", TextView.class);
    viewTvSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seven, "field 'mTvSeven' and method 'onViewClicked'");
    target.mTvSeven = Utils.castView(view, R.id.tv_seven, "field 'mTvSeven'", TextView.class);
    viewTvSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eight, "field 'mTvEight' and method 'onViewClicked'");
    target.mTvEight = Utils.castView(view, R.id.tv_eight, "field 'mTvEight'", TextView.class);
    viewTvEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nine, "field 'mTvNine' and method 'onViewClicked'");
    target.mTvNine = Utils.castView(view, R.id.tv_nine, "field 'mTvNine'", TextView.class);
    viewTvNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Zero uses the same forwarding; its refusal of a leading zero is handled in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_zero, "field 'mTvZero' and method 'onViewClicked'");
    target.mTvZero = Utils.castView(view, R.id.tv_zero, "field 'mTvZero'", TextView.class);
    viewTvZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Delete forwards the same way, and onViewClicked ignores it when the count text is empty.
    view = Utils.findRequiredView(source, R.id.layout_delete, "field 'mLayoutDelete' and method 'onViewClicked'");
    target.mLayoutDelete = Utils.castView(view, R.id.layout_delete, "field 'mLayoutDelete'", FrameLayout.class);
    viewLayoutDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Open forwards the same way, and onViewClicked checks the party size and the selected table
    // before sending the request.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'mTvOpen' and method 'onViewClicked'");
    target.mTvOpen = Utils.castView(view, R.id.tv_open, "field 'mTvOpen'", TextView.class);
    viewTvOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TableFragment target = this.target;
    // A second unbind throws because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so the fragment holds no views after unbinding; any
    // TableFragment code that touches them afterwards gets null.
    target.mTvShopName = null;
    target.mLayoutExit = null;
    target.mAreaRecycler = null;
    target.mIvTableDesc = null;
    target.mTableRecycler = null;
    target.mItemTable = null;
    target.mTvNum = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;
    target.mTvFive = null;
    target.mTvSix = null;
    target.mTvSeven = null;
    target.mTvEight = null;
    target.mTvNine = null;
    target.mTvZero = null;
    target.mLayoutDelete = null;
    target.mTvOpen = null;

    // The listener is removed from each remembered view, which drops the reference each listener
    // holds to the fragment.
    viewLayoutExit.setOnClickListener(null);
    viewLayoutExit = null;
    viewTvEight.setOnClickListener(null);
    viewTvEight = null;
    viewTvNine.setOnClickListener(null);
    viewTvNine = null;
    viewTvSeven.setOnClickListener(null);
    viewTvSeven = null;
    viewTvSix.setOnClickListener(null);
    viewTvSix = null;
    viewTvThree.setOnClickListener(null);
    viewTvThree = null;
    viewTvTwo.setOnClickListener(null);
    viewTvTwo = null;
    viewTvFour.setOnClickListener(null);
    viewTvFour = null;
    viewTvFive.setOnClickListener(null);
    viewTvFive = null;
    viewTvOne.setOnClickListener(null);
    viewTvOne = null;
    viewTvZero.setOnClickListener(null);
    viewTvZero = null;
    viewLayoutDelete.setOnClickListener(null);
    viewLayoutDelete = null;
    viewTvOpen.setOnClickListener(null);
    viewTvOpen = null;

    // The base unbind runs last, after this class has finished its own cleanup.
    super.unbind();
  }
}
