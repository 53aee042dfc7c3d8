/*
 * Shows a list of image slots in which an empty string stands for an add-button placeholder. Paths
 * containing "?file_id=" load through Glide with the session cookie header, and others load as
 * given. Tapping an image opens BigImageActivity, or Tools.openCarman for non-server paths in edit
 * mode. The delete button removes the item from list and pads it with placeholders back up to
 * three entries before redrawing.
 */
package com.mw.smarttrip3.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mw.smarttrip3.Adapter.BaseRecyclerAdapter;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.Tools;

import java.util.ArrayList;

public class ImageListAdapter extends BaseRecyclerAdapter<String> {
    private Activity context;
    /**
     * The same list object given to the base adapter; the delete handler and addEmptyImage edit it
     * in place before notifyDataSetChanged.
     */
    public ArrayList<String> list;
    public boolean isCanEdit;
    public int type;

    public ImageListAdapter(Activity context, ArrayList<String> list) {
        this(context, R.layout.item_image, list);
    }

    public ImageListAdapter(Activity context, ArrayList<String> list, boolean isCanEdit) {
        this(context, R.layout.item_image_small, list);
    }

    public ImageListAdapter(Activity context, int layoutResId, ArrayList<String> list) {
        super(layoutResId, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public void convert(final BaseViewHolder helper, final String item) {
        if (TextUtils.isEmpty(item)) {
            helper.setImageResource(R.id.iv_img, R.mipmap.btn_add);
            // setGone with false hides the delete button on the placeholder; real images show it
            // only when isCanEdit is true.
            helper.setGone(R.id.iv_del, false);
        } else {
            if(item.contains("?file_id=")) {
                GlideUrl url = new GlideUrl(item, new LazyHeaders.Builder().addHeader("Cookie", "JSESSIONID=" + MyApp.cookie).build());
                Glide.with(context).setDefaultRequestOptions(Tools.getGlideOptions()).load(url).into((ImageView) helper.getView(R.id.iv_img));
            }else{
                Glide.with(context).setDefaultRequestOptions(Tools.getGlideOptions()).load(item).into((ImageView) helper.getView(R.id.iv_img));
            }
            helper.setGone(R.id.iv_del, isCanEdit);
        }
        helper.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCanEdit) {
                    ArrayList<String> pathListHttp = new ArrayList<>();
                    ArrayList<String> pathList = new ArrayList<>();
                    // Splits by the "?file_id=" marker; empty placeholders lack it, so they land
                    // in pathList and count in the size passed to openCarman.
                    for (String path : list) {
                        if(path.contains("?file_id=")) {
                            pathListHttp.add(path);
                        }else {
                            pathList.add(path);
                        }
                    }
                    if(item.contains("?file_id=")) {
                        BigImageActivity.start(context, pathListHttp, helper.getAdapterPosition());
                    }else {
                        Tools.openCarman(context, pathList, type, pathList.size());
                    }
                } else {
                    BigImageActivity.start(context, list, helper.getAdapterPosition());
                }
            }
        });
        helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's current position at click time, so the index stays right
                // after earlier deletions have shifted items.
                list.remove(helper.getAdapterPosition());
                addEmptyImage();
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Recursively appends empty placeholders until list holds three entries. For example, one
     * image gets two placeholders, and a list of three or more is left unchanged.
     */
    public void addEmptyImage() {
        if (list.size() < 3) {
            list.add("");
            addEmptyImage();
        }
    }


}
