/*
 * Writes one bitmap to a given file as PNG on a background thread, asks the media scanner to index
 * the file and shows a success or failure toast. Callers build the task with the target file, then
 * call saveBitmap once. The bitmap is recycled after the write whether or not it succeeded, and
 * also if the task is cancelled.
 */
package com.galtador.chatsdk.callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.utils.ChatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class SaveBitmapTask extends CallbackTask {
    private SoftReference<Bitmap> bitmapRef;
    private Context context;
    private File file;//要保存到的文件

    @Override
    protected Object doInBackground(Object[] params) {
        // saveBitmap passes an empty Void array, so this cast holds.
        return writeBitmap((Void[]) params);
    }

    public SaveBitmapTask(CallbackTask.ResultCallback<Void> callback, Context context, File saveToFile) {
        super(callback);
        // Keeps the application context rather than the context passed in.
        this.context = context.getApplicationContext();
        file = saveToFile;
    }

    /**
     * transfer a bitmap to local storage
     *
     * @param bitmap bitmap you want to transfer
     */
    public void saveBitmap(Bitmap bitmap) {
        // Soft reference: if the bitmap is cleared before the write, get() returns null and the
        // resulting exception ends in the failure toast.
        bitmapRef = new SoftReference<Bitmap>(bitmap);
        // From Honeycomb on, the task runs on the thread pool, so it does not wait behind other
        // tasks on the serial default executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
        else
            execute(new Void[0]);
    }

    protected Void writeBitmap(Void... params) {
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmapRef.get().compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();


            //更新媒体库
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(file)));

            ChatUtils.showToast(context, context.getString
                    (R.string.dcs_save_img_success_folder, file.getParentFile()
                            .getAbsolutePath()));
        } catch (Exception e) {
            ChatUtils.showToast(context, R.string.dcs_save_img_failure);
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                ChatUtils.showToast(context, R.string.dcs_save_img_failure);
            }

            // Runs after both success and failure, so the bitmap cannot be used once this task is
            // done.
            recycleBitmap();
        }

        // The callback's onResult therefore receives null.
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        recycleBitmap();
    }

    private void recycleBitmap() {
        // The reference is cleared only when a bitmap was actually recycled here.
        if (bitmapRef != null && bitmapRef.get() != null && !bitmapRef.get().isRecycled()) {
            bitmapRef.get().recycle();
            bitmapRef = null;
        }
    }
}
