package com.lorbelia.ocr;

import android.graphics.Bitmap;

import com.lorbelia.log.AppLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把扫描得到的图片存成 jpg 文件
 */
class ImageSaver {

    /**
     * @return 文件路径；没有图片或写入失败时为 null
     */
    static String save(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            AppLog.logError("save image failed: %s", e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
