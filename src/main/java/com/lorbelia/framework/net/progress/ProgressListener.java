package com.lorbelia.framework.net.progress;

/**
 * 上传进度的监听，offset 为调用方通过 ProgressRequestBody.setOffset 给出的位置标记
 */
public interface ProgressListener {

    /** 开始写出请求体 */
    void onStart(long offset);

    /** 已写出 progress 字节，共 total 字节 */
    void onProgress(long offset, long progress, long total);

    /** 请求体写完 */
    void onComplete(long offset);
}
