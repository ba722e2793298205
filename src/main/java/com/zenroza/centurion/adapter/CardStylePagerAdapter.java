/*
 * Shows one image page per CardStyleData in a ViewPager, inflating item_card_style and loading
 * each style URL into its ImageView with a placeholder drawable. Each page's root view is added in
 * instantiateItem, used directly as the page key, compared by identity and removed in destroyItem.
 * getItemPosition is not overridden, so by the platform default existing pages are kept on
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
import com.zenroza.centurion.entity.net.CardStyleData;
import com.zenroza.centurion.tool.ImageLoader;

import java.util.ArrayList;

public class CardStylePagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference; getCount reflects the caller's list as it is when asked.
     */
    private ArrayList<CardStyleData> styles;

    public CardStylePagerAdapter(Context context, ArrayList<CardStyleData> styles) {
        this.context = context; this.styles = styles;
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
    public int getCount() { return styles.size(); }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_style, container, false);
        ImageView itemImg = view.findViewById(R.id.img_card_style);

        String styleUrl = styles.get(position).getStyleUrl();
        // A URL that is empty or lacks "http" is skipped, leaving the image the layout defines.
        if(!TextUtils.isEmpty(styleUrl)&&styleUrl.contains("http")) {
            ImageLoader.loadPlaceholderImage(context, styleUrl, R.drawable.give_back1, itemImg);
        }

        container.addView(view);
        return view;
    }
}
