/*
 * Receives upload progress as bytes sent, total bytes and integer percent.
 */
package com.garralin.core.net.body;

/**
 * 上传进度回调，在主线程中调用
 */
public interface UploadCallbacks {

    void onProgressUpdate(long uploaded, long total, int percent);
}
