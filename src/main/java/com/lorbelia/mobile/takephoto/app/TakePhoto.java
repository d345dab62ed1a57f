package com.lorbelia.mobile.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.lorbelia.mobile.takephoto.compress.CompressConfig;
import com.lorbelia.mobile.takephoto.compress.CompressEngine;
import com.lorbelia.mobile.takephoto.compress.CompressRunner;
import com.lorbelia.mobile.takephoto.model.CropOptions;
import com.lorbelia.mobile.takephoto.model.TImage;
import com.lorbelia.mobile.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 拍照、从相册选图（单张或多张）、裁剪与压缩。
 * 用系统相机（ACTION_IMAGE_CAPTURE）和系统相册（ACTION_PICK / ACTION_GET_CONTENT）；
 * 相册里的图片先复制成本应用缓存目录下的文件，结果总是本地文件路径。
 */
public class TakePhoto {

    public static final int REQUEST_CAPTURE = 1001;
    public static final int REQUEST_PICK = 1002;
    public static final int REQUEST_PICK_MULTIPLE = 1003;
    public static final int REQUEST_CROP = 1004;

    public interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;

    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    /** 拍照的输出文件，或裁剪的输出文件 */
    private Uri outPutUri;
    /** 拍照后待裁剪的临时文件 */
    private File captureFile;
    private CropOptions cropOptions;
    private int limit;
    private ProgressDialog compressDialog;

    public TakePhoto(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhoto(Fragment fragment, TakeResultListener listener) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.listener = listener;
    }

    /** 设置压缩参数，之后每次的结果都先压缩 */
    public void enableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    /** 拍照，照片写入 outPutUri 指向的文件 */
    public void pickFromCapture(Uri outPutUri) {
        this.cropOptions = null;
        this.outPutUri = outPutUri;
        this.captureFile = new File(outPutUri.getPath());
        startCapture(captureFile);
    }

    public void pickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.cropOptions = options;
        this.outPutUri = outPutUri;
        this.captureFile = new File(workDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        startCapture(captureFile);
    }

    /** 从相册选一张 */
    public void pickFromGallery() {
        this.cropOptions = null;
        startPick();
    }

    public void pickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.cropOptions = options;
        this.outPutUri = outPutUri;
        startPick();
    }

    /** 从相册最多选 limit 张 */
    public void pickMultiple(int limit) {
        this.cropOptions = null;
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        startForResult(intent, REQUEST_PICK_MULTIPLE);
    }

    /** 由持有者的 onActivityResult 转来 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode < REQUEST_CAPTURE || requestCode > REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            switch (requestCode) {
                case REQUEST_CAPTURE:
                    if (cropOptions != null) {
                        crop(captureFile);
                    } else {
                        deliver(captureFile, TImage.FromType.CAMERA);
                    }
                    break;
                case REQUEST_PICK:
                    File picked = copyToFile(data.getData(), 0);
                    if (cropOptions != null) {
                        crop(picked);
                    } else {
                        deliver(picked, TImage.FromType.OTHER);
                    }
                    break;
                case REQUEST_PICK_MULTIPLE:
                    ArrayList<TImage> images = new ArrayList<>();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount() && i < limit; i++) {
                            images.add(TImage.of(copyToFile(clipData.getItemAt(i).getUri(), i).getPath(), TImage.FromType.OTHER));
                        }
                    } else if (data.getData() != null) {
                        images.add(TImage.of(copyToFile(data.getData(), 0).getPath(), TImage.FromType.OTHER));
                    }
                    deliver(images);
                    break;
                case REQUEST_CROP:
                    deliver(new File(outPutUri.getPath()), TImage.FromType.CAMERA);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            listener.takeFail(null, e.getMessage());
        }
    }

    private void startCapture(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(intent, REQUEST_CAPTURE);
    }

    private void startPick() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startForResult(intent, REQUEST_PICK);
    }

    private void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** 应用自己的文件经 FileProvider 交给相机等外部应用 */
    private Uri contentUri(File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
    }

    private File workDir() {
        File root = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File dir = new File(root, "takephoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 把相册返回的图片内容复制成本地文件 */
    private File copyToFile(Uri uri, int index) throws IOException {
        File file = new File(workDir(), "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取图片: " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /** 裁剪到 outPutUri：应用内按输出宽高居中裁剪，否则交给系统裁剪 */
    private void crop(File source) throws IOException {
        File target = new File(outPutUri.getPath());
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!cropOptions.isUseOwnCrop()) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(contentUri(source), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", cropOptions.getOutputX());
            intent.putExtra("aspectY", cropOptions.getOutputY());
            intent.putExtra("outputX", cropOptions.getOutputX());
            intent.putExtra("outputY", cropOptions.getOutputY());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(target));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startForResult(intent, REQUEST_CROP);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            throw new IOException("无法解码图片: " + source.getPath());
        }
        int outX = cropOptions.getOutputX();
        int outY = cropOptions.getOutputY();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 按输出宽高比从中间取最大的一块
        int cropWidth = width;
        int cropHeight = height;
        if ((long) width * outY > (long) height * outX) {
            cropWidth = (int) ((long) height * outX / outY);
        } else {
            cropHeight = (int) ((long) width * outY / outX);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outX, outY, true);
        OutputStream out = new FileOutputStream(target);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        deliver(target, TImage.FromType.CAMERA);
    }

    private void deliver(File file, TImage.FromType fromType) {
        ArrayList<TImage> images = new ArrayList<>();
        images.add(TImage.of(file.getPath(), fromType));
        deliver(images);
    }

    private void deliver(final ArrayList<TImage> images) {
        if (images.isEmpty()) {
            listener.takeCancel();
            return;
        }
        if (compressConfig == null) {
            for (TImage image : images) {
                image.setCompressPath(image.getOriginalPath());
            }
            listener.takeSuccess(TResult.of(images));
            return;
        }
        if (showCompressDialog && !activity.isFinishing()) {
            compressDialog = ProgressDialog.show(activity, null, "正在压缩照片...");
        }
        CompressRunner.of(activity, compressConfig, images, new CompressEngine.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> result) {
                dismissDialog();
                listener.takeSuccess(TResult.of(result));
            }

            @Override
            public void onCompressFailed(ArrayList<TImage> result, String msg) {
                dismissDialog();
                listener.takeFail(TResult.of(result), msg);
            }
        }).compress();
    }

    private void dismissDialog() {
        if (compressDialog != null && compressDialog.isShowing() && !activity.isFinishing()) {
            compressDialog.dismiss();
        }
        compressDialog = null;
    }
}
