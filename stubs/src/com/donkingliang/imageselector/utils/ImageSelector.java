package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

/**
 * Stand-in for the ImageSelector library: a builder that starts a simple picker
 * (ImageSelectorActivity) for result.
 */
public class ImageSelector {

    /** Result extra: the chosen paths (ArrayList of String). */
    public static final String SELECT_RESULT = "select_result";
    /** Result extra: true when the path is a photo just taken with the camera. */
    public static final String IS_CAMERA_IMAGE = "is_camera_image";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        private ArrayList<String> selected = new ArrayList<>();
        private boolean useCamera;
        private boolean single;
        private int maxSelectCount;

        public ImageSelectorBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /** Accepted for compatibility; the stand-in does not crop. */
        public ImageSelectorBuilder setCropRatio(float cropRatio) {
            return this;
        }

        /** Accepted for compatibility; the stand-in always shows the picker. */
        public ImageSelectorBuilder onlyTakePhoto(boolean onlyTakePhoto) {
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** At most this many images can be checked; 0 or less means no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** Accepted for compatibility; the stand-in has no preview. */
        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putStringArrayListExtra(ImageSelectorActivity.EXTRA_SELECTED, selected);
            intent.putExtra(ImageSelectorActivity.EXTRA_USE_CAMERA, useCamera);
            intent.putExtra(ImageSelectorActivity.EXTRA_SINGLE, single);
            intent.putExtra(ImageSelectorActivity.EXTRA_MAX_SELECT_COUNT, maxSelectCount);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
