/*
 * Full-screen image viewer. start puts a path list and a start index into the Intent, and onCreate
 * copies the paths into pathList. That list backs both a ViewPager of large images and a
 * horizontal RecyclerView strip of thumbnails. Selecting a page scrolls the strip to the same
 * index, and tapping a thumbnail selects that page; the two stay in step because both adapters
 * index the same list. Thumbnails are fetched with the session cookie header, while pager pages
 * load the bare path.
 */
package com.mw.smarttrip3.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mw.smarttrip3.Activity.BaseActivity;
import com.mw.smarttrip3.Adapter.BaseRecyclerAdapter;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.Tools;

import java.util.ArrayList;

public class BigImageActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Filled in place rather than replaced, because initViewPage and initAdapter hand this same
     * list object to both adapters.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private BaseRecyclerAdapter<String> adapter;
    private ImageViewPagerAdapter imageViewPagerAdapter;
    private int position = 0;


    public static void start(Activity activity, ArrayList<String> list, int position) {
        Intent intent = new Intent(activity, BigImageActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("list", list);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Missing extras fall back to index 0, and a missing list leaves pathList empty, so both
        // views show nothing.
        position = getIntent().getIntExtra("position",0);
        ArrayList<String> imgList = getIntent().getStringArrayListExtra("list");
        if(imgList!=null) {
            pathList.addAll(imgList);
        }
        setTitle("查看大图");
        initViewPage();
        initAdapter();
        // Runs after initAdapter, so the strip already has its layout manager when the page
        // listener scrolls it to the starting index.
        viewpager.setCurrentItem(position);
    }

    private void initViewPage(){
        imageViewPagerAdapter =new ImageViewPagerAdapter(this,pathList);
        viewpager.setAdapter(imageViewPagerAdapter);

        // Registered after setAdapter, so it fires only if the pager's adapter is swapped later;
        // it then re-aligns the strip with the current page.
        viewpager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter pagerAdapter, @Nullable PagerAdapter t1) {
                int i = viewPager.getCurrentItem();
                recyclerView.scrollToPosition(i);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Keeps the position field in line with the visible page.
                BigImageActivity.this.position = i;
                recyclerView.scrollToPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        
    }

    public void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BaseRecyclerAdapter<String>(R.layout.item_big_image, pathList) {

            @Override
            public void convert(BaseViewHolder helper, String item) {
                ImageView iv_img = helper.getView(R.id.iv_img);


                // Sends MyApp.cookie as the JSESSIONID cookie so each thumbnail request carries
                // the app's session.
                GlideUrl url = new GlideUrl(item, new LazyHeaders.Builder().addHeader("Cookie", "JSESSIONID=" + MyApp.cookie).build());

                Glide.with(BigImageActivity.this).setDefaultRequestOptions(Tools.getGlideOptions()).load(url).into(iv_img);
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This position is the strip index, which equals the page index because both
                // adapters read pathList.
                viewpager.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list that both adapters were given, after the pager's views are detached.
        viewpager.removeAllViews();
        pathList.clear();
        pathList =null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_big_image;
    }

}
