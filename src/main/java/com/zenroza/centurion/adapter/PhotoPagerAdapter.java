/*
 * Pages a list of image URLs as zoomable PhotoViews. Each page is built in code rather than
 * inflated, loaded with a placeholder, and used directly as its page key. On destroy, the view is
 * removed and the bitmap it shows is recycled, so pages that scroll out of range release their
 * bitmap memory.
 */
package com.zenroza.centurion.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.photoview.PhotoView;
import com.zenroza.centurion.R;
import com.zenroza.centurion.tool.ImageLoader;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<String> urls;
    private Context context;

    public PhotoPagerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new PhotoView is made for every page instantiation; none is reused, so each destroyed
        // view is discarded after its bitmap is recycled.
        PhotoView photoView = new PhotoView(context);
        String url = urls.get(position);
        // An empty or null URL leaves the PhotoView blank, with no placeholder.
        if(!TextUtils.isEmpty(url)) {
            ImageLoader.loadPlaceholderImage(context, url, R.drawable.default_card, photoView);
        }
        container.addView(photoView);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // After removal the bitmap is detached from the view and then recycled, so the view never
        // draws a recycled bitmap. Other drawables (the placeholder while loading) are left alone.
        if(object instanceof PhotoView && ((PhotoView) object).getDrawable() instanceof BitmapDrawable){
            BitmapDrawable drawable = (BitmapDrawable) ((PhotoView) object).getDrawable();
            if(drawable != null){
                Bitmap bitmap = drawable.getBitmap();
                // The isRecycled check keeps a bitmap from being recycled twice if it is destroyed
                // again.
                if (null != bitmap && !bitmap.isRecycled()) {
                    ((PhotoView) object).setImageResource(0);
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches the PhotoView returned by instantiateItem by identity.
        return view == object;
    }
}
