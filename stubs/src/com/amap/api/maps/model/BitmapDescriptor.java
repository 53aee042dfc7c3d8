/** Stand-in for the AMap SDK's BitmapDescriptor: a marker image, either drawn already or a resource decoded on first use. */
package com.amap.api.maps.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The image, decoding a resource with the given context on first use; null if there is none. */
    public synchronized Bitmap getBitmap(Context context) {
        if (bitmap == null && resId != 0) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return bitmap != null && !bitmap.isRecycled() ? bitmap : null;
    }

    public synchronized void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
