/*
 * Saves Bitmaps as JPEG files in the app's image folder, named from a source path. Each save
 * returns the absolute path, or "" when storage is not writable, no folder or name is available,
 * or writing fails. The image size is estimated by compressing it in memory at quality 100.
 * saveBitmapScaled lowers quality for larger images, while saveBitmapFixedQuality always uses 60.
 * Both recycle the bitmap after a successful write, so callers must not draw it afterwards.
 * toFileUrl turns a plain path into a file URL.
 */
package com.galtador.chatsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galtador.chatsdk.logging.LoggerHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ChatSDK 图片相关操作
 */
public class BitmapUtils {

  /**
   * The result is the byte length of a full-quality JPEG encoding, not the bitmap's pixel memory.
   * Getting it costs one complete compression pass held in memory.
   */
  public static long getBitmapSize(Bitmap bitmap) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    //options 0-100 不压缩-best质量，该格式会压缩后输出到output
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
    byte[] array = output.toByteArray();
    return array.length;
  }

  /**
   * function: 按图片大小压缩并保存图片到应用图片目录
   *
   * @param context 上下文
   * @param imagePath 用于生成文件名的路径
   * @param bitmap 图片Bitmap
   * @return 保存路径
   */
  public static String saveBitmapScaled(Context context, String imagePath, Bitmap bitmap) {
    try {
      File appDir;
      if (com.cjt2325.cameralibrary.util.FileUtil.isExternalStorageWritable()) {
        appDir = ChatUtils.getImageDir(context);
        if (appDir == null) {
          return "";
        }

      } else {
        return "";
      }
      String name = ChatUtils.toFileName(imagePath);
      if (TextUtils.isEmpty(name)) {
        return "";
      }
      // FileOutputStream replaces any existing file with the same name in the folder.
      File file = new File(appDir, name + ".jpg");
      FileOutputStream fos = new FileOutputStream(file);

      // Integer division truncates to whole MiB. For example, 4.5 MiB becomes 4 and is saved at
      // quality 40, 5 MiB is saved at 30, and anything under 2 MiB truncates to 0 or 1 and is
      // saved at 60.
      long memerySize = BitmapUtils.getBitmapSize(bitmap) / 1024 / 1024;
      LoggerHolder.getLogger().log("Bitmap Size = ", memerySize + "");
      // 图片越大，压缩质量越低
      if (memerySize > 4L) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
      } else if (memerySize <= 4L && memerySize > 2L) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
      } else if (memerySize <= 2L && memerySize > 1L) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
      } else {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
      }
      fos.flush();
      fos.close();
      // Recycling frees the pixel memory at once; the caller's Bitmap is unusable from here on.
      bitmap.recycle();
      return file.getAbsolutePath();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * function: 以固定质量保存图片到应用图片目录
   *
   * @param context 上下文
   * @param imagePath 用于生成文件名的路径
   * @param bitmap 图片Bitmap
   * @return 保存路径
   */
  public static String saveBitmapFixedQuality(Context context, String imagePath, Bitmap bitmap) {
    try {
      File appDir;
      if (com.cjt2325.cameralibrary.util.FileUtil.isExternalStorageWritable()) {
        appDir = ChatUtils.getImageDir(context);
        if (appDir == null) {
          return "";
        }

      } else {
        return "";
      }
      String name = ChatUtils.toFileName(imagePath);
      if (TextUtils.isEmpty(name)) {
        return "";
      }
      File file = new File(appDir, name + ".jpg");
      FileOutputStream fos = new FileOutputStream(file);

      // The size is computed only for the log line; quality stays at 60 whatever the size.
      long memerySize = BitmapUtils.getBitmapSize(bitmap) / 1024 / 1024;
      LoggerHolder.getLogger().log("Bitmap Size = ", memerySize + "");
      bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
      fos.flush();
      fos.close();
      bitmap.recycle();
      return file.getAbsolutePath();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return "";
  }
  /**
   * convert file path to file url
   */
  public static String toFileUrl(String filepath) {
    if (filepath == null) {
      filepath = "";
    }
    if (!filepath.startsWith("http") && !filepath.startsWith("file")) {
      filepath = "file://" + filepath;
    }
    return filepath;
  }
}
