/**
 * Stand-in for the ImageSelector library's picker screen: lists the device's jpg/png images as
 * check boxes (newest first) and can take a photo with the camera app.
 */
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageSelectorActivity extends Activity {

    public static final String EXTRA_SELECTED = "selected";
    public static final String EXTRA_USE_CAMERA = "use_camera";
    public static final String EXTRA_SINGLE = "single";
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";

    private static final int REQUEST_CAMERA = 0x10;

    private final List<CheckBox> boxes = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private boolean single;
    private int maxCount;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        single = intent.getBooleanExtra(EXTRA_SINGLE, false);
        maxCount = single ? 1 : intent.getIntExtra(EXTRA_MAX_SELECT_COUNT, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        if (intent.getBooleanExtra(EXTRA_USE_CAMERA, false)) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(v -> takePhoto());
            bar.addView(camera);
        }
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        bar.addView(ok);
        root.addView(bar);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Each found file becomes one check box labelled with its file name, and boxes and paths
        // stay index-aligned for confirm; the real ImageSelector shows the images as a grid of
        // thumbnails with preview, which this stub does not.
        for (File file : findImages()) {
            final CheckBox box = new CheckBox(this);
            box.setText(file.getName());
            box.setChecked(selected != null && selected.contains(file.getAbsolutePath()));
            box.setOnClickListener(v -> onBoxClicked(box));
            boxes.add(box);
            paths.add(file.getAbsolutePath());
            list.addView(box);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** Keeps at most maxCount boxes checked; in single mode the new choice replaces the old one. */
    private void onBoxClicked(CheckBox box) {
        if (!box.isChecked() || maxCount <= 0 || checkedCount() <= maxCount) {
            return;
        }
        if (single) {
            for (CheckBox other : boxes) {
                if (other != box) {
                    other.setChecked(false);
                }
            }
        } else {
            box.setChecked(false);
            Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        }
    }

    private int checkedCount() {
        int count = 0;
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                count++;
            }
        }
        return count;
    }

    private void confirm() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                result.add(paths.get(i));
            }
        }
        finishWith(result, false);
    }

    private void takePhoto() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        photoFile = new File(dir, name);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photoFile != null) {
            ArrayList<String> result = new ArrayList<>();
            result.add(photoFile.getAbsolutePath());
            finishWith(result, true);
        }
    }

    private void finishWith(ArrayList<String> result, boolean isCamera) {
        Intent data = new Intent();
        data.putStringArrayListExtra(ImageSelector.SELECT_RESULT, result);
        data.putExtra(ImageSelector.IS_CAMERA_IMAGE, isCamera);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The jpg/jpeg/png files under Pictures, DCIM and the app's own Pictures folder, newest first. */
    private List<File> findImages() {
        List<File> files = new ArrayList<>();
        // Only these three folders are walked on disk, recursively and by file extension, whereas
        // the real library queries the MediaStore for the device's images, so pictures kept
        // anywhere else do not appear here.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(getExternalFilesDir(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.US);
            if (child.isDirectory()) {
                collect(child, files);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                files.add(child);
            }
        }
    }
}
