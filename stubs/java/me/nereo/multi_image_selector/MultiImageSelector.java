package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for multi-image-selector (not served). The picking screen (gallery and camera) is a
 * device part and is not rebuilt: start asks, for a result, for an image with
 * {@link Intent#ACTION_GET_CONTENT}, carrying the choices made here as extras. Whatever answers
 * (the gallery, or a test) returns the picked files as {@link #EXTRA_RESULT}, an ArrayList of
 * file paths, as the library's own screen does.
 */
public class MultiImageSelector {

    /** Result extra: ArrayList&lt;String&gt; of the picked files' paths. */
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private boolean showCamera = true;
    private int mode = MODE_MULTI;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** Whether the picker offers the camera as its first item. */
    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /** Only one picture may be picked. */
    public MultiImageSelector single() {
        mode = MODE_SINGLE;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == MODE_MULTI);
        activity.startActivityForResult(intent, requestCode);
    }
}
