/*
 * Reports download progress, the finished file's absolute path, or the failure.
 */
package com.garralin.core.down;

/**
 * 下载回调，在下载线程中调用
 */
public interface DownLoadListener {

    void onProgress(double total, long current, int percent);

    void onFinished(String absolutePath);

    void onError(Throwable e);
}
