/*
 * Serves fragments from a caller-owned list to a ViewPager through FragmentStatePagerAdapter, with
 * optional tab titles.
 */
package com.zenroza.centurion.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles cycle by modulo: with 5 fragments and 2 titles, position 3 gets titles[1]. An
        // empty title list throws ArithmeticException here, while a null list gives no titles.
        return titles == null ? null : titles.get(position%titles.size());
    }

    public FragmentTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be re-created from getItem on notifyDataSetChanged.
        return POSITION_NONE;
    }

    /**
     * Because the superclass never receives the saved bundle, pages always come fresh from getItem
     * and the list's fragments after a restore.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // 不恢复已保存的状态
    }
}
