package com.lorbelia.mobile.takephoto.compress;

import com.lorbelia.mobile.takephoto.model.TImage;

import java.util.ArrayList;

/**
 * 图片压缩
 */
public interface CompressEngine {

    void compress();

    interface CompressListener {
        void onCompressSuccess(ArrayList<TImage> images);

        void onCompressFailed(ArrayList<TImage> images, String msg);
    }
}
