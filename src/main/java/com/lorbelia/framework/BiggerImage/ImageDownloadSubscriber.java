/*
 * Fresco data subscriber that copies the encoded bytes of a finished download into a new file in
 * the app cache directory. It reports progress, completion and failure through three abstract
 * hooks that subclasses implement. The volatile finished flag is set on success or failure and
 * stops any further progress reports.
 */
package com.lorbelia.framework.BiggerImage;

import android.content.Context;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

abstract public class ImageDownloadSubscriber
        extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {

    /**
     * Once true, onProgressUpdate reports nothing more.
     */
    private volatile boolean finished;
    private final File cacheFile;

    public ImageDownloadSubscriber(Context context) {
        // One file per subscriber in the app cache directory, named by creation time plus a
        // random suffix. The .png extension is fixed whatever the content.
        cacheFile = new File(context.getCacheDir(),
                System.currentTimeMillis() + "_" + UUID.randomUUID() + ".png");
    }


    @Override
    public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        if (!finished) {
            float progress = dataSource.getProgress();
            // getProgress runs from 0 to 1, so 0.37 becomes 37; the value passed on is a
            // percentage.
            int bytesDownloaded = (int) (progress * 100);
            onProgress(bytesDownloaded);

        }
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        PooledByteBufferInputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        CloseableReference<PooledByteBuffer> result =
                dataSource.isFinished() ? dataSource.getResult() : null;
        if (result != null) {
            try {
                inputStream = new PooledByteBufferInputStream(result.get());
                fileOutputStream = new FileOutputStream(cacheFile);
                // Copies in 4096-byte chunks until read returns -1 at the end of the pooled
                // buffer.
                final byte[] buffer = new byte[4096];
                int rc;
                while ((rc = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, rc);
                }
                fileOutputStream.flush();
                // Set before onDownloaded so that progress updates arriving later are ignored.
                finished = true;
                onDownloaded(cacheFile);
            } catch (IOException e) {
                // A read or write error goes to onError, and onDownloaded is not called.
                onError(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
                // Releases the pooled buffer reference on success and on error alike.
                CloseableReference.closeSafely(result);
            }
        }

    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        finished = true;
        // The data source's own failure cause is not passed on; subclasses get a RuntimeException
        // with a fixed message.
        onError(new RuntimeException("onFailureImpl"));

    }

    abstract protected void onProgress(int progress);

    abstract protected void onDownloaded(File file);

    abstract protected void onError(Throwable error);

}
