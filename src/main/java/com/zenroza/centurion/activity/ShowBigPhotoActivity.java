/*
 * Full-screen photo viewer that hosts ShowBigPhotoFragment with the photo list and an optional
 * start position taken from the intent, under a dark status bar.
 */
package com.zenroza.centurion.activity;

import android.content.Context;
import android.content.Intent;

import com.zenroza.centurion.R;
import com.zenroza.centurion.base.BaseActivity;
import com.zenroza.centurion.fragment.ShowBigPhotoFragment;
import com.zenroza.centurion.tool.DrawerUtils;
import com.zenroza.centurion.tool.FragmentHelper;

import java.util.ArrayList;

public class ShowBigPhotoActivity extends BaseActivity {

    private ArrayList<String> photos;
    private int index;

    /**
     * The photos go as a string list extra and the position as the "index" extra.
     */
    public static void start(Context context, ArrayList<String> photos, int position) {
        Intent starter = new Intent(context, ShowBigPhotoActivity.class);
        starter.putExtra("index", position);
        starter.putExtra("photos", photos);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_big_photo;
    }

    @Override
    protected void setStatusBarColor() {
        // Overrides the base method without calling super, so only color_black1 is applied to the
        // status bar.
        DrawerUtils.setColor(this, getResources().getColor(R.color.color_black1), 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Defaults to -1 when the extra is missing, which initListeners treats as having no start
        // position.
        index = getIntent().getIntExtra("index", -1);
        photos = getIntent().getStringArrayListExtra("photos");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Without an index the fragment is built from the list alone; otherwise it also receives
        // the index.
        if (index == -1) {
            FragmentHelper.showFragment(getSupportFragmentManager(), ShowBigPhotoFragment.newInstance(photos), R.id.fragmentContainer);
        } else {
            FragmentHelper.showFragment(getSupportFragmentManager(), ShowBigPhotoFragment.newInstanceWithIndex(photos, index), R.id.fragmentContainer);
        }
    }
}
