/*
 * Shows a swipeable pager of photo paths with a "current / total" page counter. Callers pass the
 * list, and optionally a start index, through newInstance or newInstanceWithIndex. initData copies
 * the arguments into fields. initPhotoPager then builds the adapter and sets the counter, and the
 * page listener keeps the current number updated on each swipe.
 */
package com.zenroza.centurion.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.zenroza.centurion.R;
import com.zenroza.centurion.adapter.PhotoPagerAdapter;
import com.zenroza.centurion.base.BaseFragment;

import java.util.ArrayList;

public class ShowBigPhotoFragment extends BaseFragment {

    PreviewViewPager mViewPager;
    TextView mTvCurrentPage;
    TextView mTvCountPage;

    private ArrayList<String> photos;

    /**
     * Stays 0 unless arguments with requestType 1 supply an index.
     */
    private int currentIndex;   // 当前所在页

    @Override
    protected void initTitleListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based and the counter is one-based, so page 0 shows as 1.
                mTvCurrentPage.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initPhotoPager();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        photos = new ArrayList<>();

        if (getArguments() != null) {
            // The index is read only for requestType 1. newInstance writes requestType 2, so
            // currentIndex keeps 0 and the pager opens on the first photo.
            if (getArguments().getInt("requestType") == 1) {
                currentIndex = getArguments().getInt("index");
            }
            ArrayList<String> list = (ArrayList<String>) getArguments().getSerializable("photos");
            // A null or empty list leaves photos empty, so the pager has no pages and the total
            // shows 0.
            if (list != null && !list.isEmpty()) {
                photos.clear();
                photos.addAll(list);
            }
        }
    }

    public static ShowBigPhotoFragment newInstance(ArrayList<String> photos) {
        ShowBigPhotoFragment fragment = new ShowBigPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", photos);
        // Type 2 marks a request without a start index.
        bundle.putInt("requestType", 2);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ShowBigPhotoFragment newInstanceWithIndex(ArrayList<String> photos, int index) {
        ShowBigPhotoFragment fragment = new ShowBigPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", photos);
        bundle.putInt("index", index);
        // Type 1 tells initData to read "index". For example, index 2 opens the third photo with
        // the counter at 3.
        bundle.putInt("requestType", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show_big_photo;
    }

    private void initPhotoPager() {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(context, photos);
        mViewPager.setAdapter(adapter);

        // currentIndex is -1 only when a caller passes -1 to newInstanceWithIndex; in that case
        // the counter text and start page are left as set elsewhere.
        if (currentIndex != -1) {
            mTvCurrentPage.setText(String.valueOf(currentIndex + 1));
            mViewPager.setCurrentItem(currentIndex);
        }

        // The total comes from the copied list, so it matches the number of pages in the adapter.
        mTvCountPage.setText(String.valueOf(photos.size()));
    }

}
