/*
 * Pager adapter that creates one ImageView per path when the pager asks for a page, loads it with
 * Glide and removes it when the pager discards the page. It keeps the caller's list object, so
 * getCount follows that list's current size.
 */
package com.mw.smarttrip3.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {
    private List<String> list;
    private Context context;
    public ImageViewPagerAdapter(Context context,List<String> list) {
        this.context =context;
        this.list =list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the ImageView itself.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageiView = new ImageView(context);
        Glide.with(context).load(list.get(position)).into(imageiView);
        container.addView(imageiView);
        return imageiView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
