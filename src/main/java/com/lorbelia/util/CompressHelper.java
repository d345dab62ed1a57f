/*
 * Compresses image files after asking for external storage write permission, and reports through
 * the listener given to create. compress asks for the permission first. Only a grant leads to
 * compressNow, which wraps each path and runs the compressor with the shared config.
 */
package com.lorbelia.util;

import android.content.Context;

import com.lorbelia.mobile.takephoto.compress.CompressConfig;
import com.lorbelia.mobile.takephoto.compress.CompressEngine;
import com.lorbelia.mobile.takephoto.compress.CompressRunner;
import com.lorbelia.mobile.takephoto.model.TImage;
import com.lorbelia.permissions.PermissionCallback;
import com.lorbelia.permissions.PermissionProxy;

import java.util.ArrayList;

public class CompressHelper {

    private Context context;
    private CompressConfig config;
    private CompressEngine.CompressListener callback;

    public static CompressHelper create(Context context, CompressEngine.CompressListener callback) {
        return new CompressHelper(context, callback);
    }

    private CompressHelper(Context context, CompressEngine.CompressListener callback) {
        this.context = context;
        this.callback = callback;
        // Quality compression only, aiming at 250 * 1024 = 256000 bytes, with no pixel scaling and
        // no copy of the raw file kept.
        this.config = new CompressConfig.Builder()
                .setMaxSize(250 * 1024)
                .enableQualityCompress(true)
                .enablePixelCompress(false)
                .enableReserveRaw(false)
                .create();
    }

    public void compress(final String... paths) {
        PermissionProxy proxy = new PermissionProxy(context);
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onResult(Object object, boolean granted, boolean showRequestRationale) {
                if (granted) {
                    compressNow(paths);
                } else {
                    // A denial is reported as a failure with no image and an empty message.
                    CompressHelper.this.callback.onCompressFailed(null, "");
                }
            }
        };
        proxy.requestPermissions(callback, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void compressNow(String... paths) {
        ArrayList<TImage> list = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            // Each path is tagged as a camera image; an empty paths array passes an empty list to
            // the runner.
            list.add(TImage.of(paths[i], TImage.FromType.CAMERA));
        }
        CompressRunner.of(context, config, list, callback).compress();
    }
}
