/*
 * Binds MainActivity's layout fields to views by id after inflation and clears them again on
 * unbind, on top of the base status activity binding.
 */
package com.zenroza.centurion.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseStatusActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseStatusActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The parent binding gets the context of the inflated view.
    super(target, source.getContext());
    this.target = target;

    // Optional lookups leave the field null when the layout lacks the id; the two required
    // containers fail at once if absent.
    target.mLayoutNormal = Utils.findOptionalViewAsType(source, R.id.layout_normal, "field 'mLayoutNormal'", LinearLayout.class);
    target.mLayoutNormalMain = Utils.findRequiredViewAsType(source, R.id.container_normal_main, "field 'mLayoutNormalMain'", FrameLayout.class);
    target.mLayoutNormalMenu = Utils.findRequiredViewAsType(source, R.id.container_normal_menu, "field 'mLayoutNormalMenu'", FrameLayout.class);
    target.mDrawerLayout = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLayoutFood = Utils.findOptionalViewAsType(source, R.id.layout_food, "field 'mLayoutFood'", LinearLayout.class);
    target.mLayoutFoodMenu = Utils.findOptionalViewAsType(source, R.id.container_food_menu, "field 'mLayoutFoodMenu'", FrameLayout.class);
    target.mLayoutFoodMain = Utils.findOptionalViewAsType(source, R.id.container_food_main, "field 'mLayoutFoodMain'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.mLayoutNormal = null;
      target.mLayoutNormalMain = null;
      target.mLayoutNormalMenu = null;
      target.mDrawerLayout = null;
      target.mLayoutFood = null;
      target.mLayoutFoodMenu = null;
      target.mLayoutFoodMain = null;
      // The parent's bindings are cleared last, after this class's fields are set to null.
      super.unbind();
    }
  }
}
