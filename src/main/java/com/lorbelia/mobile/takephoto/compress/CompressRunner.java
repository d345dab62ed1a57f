package com.lorbelia.mobile.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorbelia.mobile.takephoto.model.TImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 按 CompressConfig 压缩一组图片：先按长边像素缩小，再降低 JPEG 质量直到不超过大小上限。
 * 在 io 线程压缩，在主线程回调。
 */
public class CompressRunner implements CompressEngine {

    private Context context;
    private CompressConfig config;
    private ArrayList<TImage> images;
    private CompressListener listener;

    public static CompressRunner of(Context context, CompressConfig config, ArrayList<TImage> images,
                                    CompressListener listener) {
        return new CompressRunner(context, config, images, listener);
    }

    private CompressRunner(Context context, CompressConfig config, ArrayList<TImage> images,
                           CompressListener listener) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public void compress() {
        if (images == null || images.isEmpty()) {
            listener.onCompressFailed(images, "没有需要压缩的图片");
            return;
        }
        Observable.fromCallable(() -> {
            for (TImage image : images) {
                compressImage(image);
            }
            return images;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> listener.onCompressSuccess(result),
                        throwable -> listener.onCompressFailed(images, String.valueOf(throwable.getMessage())));
    }

    private void compressImage(TImage image) throws IOException {
        File source = new File(image.getOriginalPath());
        if (!source.isFile()) {
            throw new IOException("图片不存在: " + image.getOriginalPath());
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        boolean tooLarge = config.isEnablePixelCompress() && config.getMaxPixel() > 0 && longSide > config.getMaxPixel();
        boolean tooHeavy = config.isEnableQualityCompress() && source.length() > config.getMaxSize();
        if (!tooLarge && !tooHeavy) {
            // 已在上限之内，原图即结果
            image.setCompressPath(source.getPath());
            image.setCompressed(true);
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        if (tooLarge) {
            int sample = 1;
            while (longSide / (sample * 2) >= config.getMaxPixel()) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("无法解码图片: " + image.getOriginalPath());
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (tooLarge && side > config.getMaxPixel()) {
            float scale = (float) config.getMaxPixel() / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (config.isEnableQualityCompress() && out.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        // 保留原图时写到缓存目录的新文件，否则覆盖原图
        File target = config.isEnableReserveRaw() ? new File(compressDir(), "compress_" + source.getName()) : source;
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        image.setCompressPath(target.getPath());
        image.setCompressed(true);
    }

    private File compressDir() {
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, "takephoto_compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
