/*
 * Shows one image page per CouponStyleData in a ViewPager, inflating item_coupon_style and loading
 * each coupon's style URL into its ImageView with a placeholder drawable. The root view of each
 * page is added to the container, returned as the page key, matched by identity and removed on
 * destroy. Without a getItemPosition override, existing pages stay in place on
 * notifyDataSetChanged.
 */
package com.zenroza.centurion.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenroza.centurion.R;
import com.zenroza.centurion.entity.net.CouponStyleData;
import com.zenroza.centurion.tool.ImageLoader;

import java.util.ArrayList;

public class CouponStylePagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference; getCount reads its current size each time.
     */
    private ArrayList<CouponStyleData> coupons;

    public CouponStylePagerAdapter(Context context, ArrayList<CouponStyleData> coupons) {
        this.context = context; this.coupons = coupons;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() { return coupons.size(); }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon_style, container, false);
        ImageView itemImg = view.findViewById(R.id.img_coupon_style);

        String styleUrl = coupons.get(position).getStyleUrl();
        // Only non-empty URLs containing "http" trigger a load; others keep the layout's image.
        if(!TextUtils.isEmpty(styleUrl)&&styleUrl.contains("http")) {
            ImageLoader.loadPlaceholderImage(context, styleUrl, R.drawable.give_back1, itemImg);
        }

        container.addView(view);
        return view;
    }
}
