package com.lorbelia.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorbelia.log.AppLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把扫描或活体检测得到的图片存成 jpg 文件
 */
public class ImageSaver {

    /**
     * @return 文件路径；没有图片或写入失败时为 null
     */
    public static String save(String path, Bitmap bitmap) {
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

    /**
     * 把编码过的图片数据（如 jpg）解成 Bitmap，解不出时为 null
     */
    public static Bitmap toImage(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
