/*
 * Streams a file as an OkHttp request body in chunks and reports upload progress to an
 * UploadCallbacks listener on the Android main thread. writeTo copies the file into the sink one
 * buffer at a time. It posts a ProgressUpdater at most every 400 ms and once more after the last
 * chunk, and each updater turns its byte counts into a percentage before calling the listener.
 */
package com.garralin.core.net.body;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody{

    private File mFile;
    /**
     * Default chunk size in bytes, kept when the three-argument constructor is used; the other
     * constructor replaces it.
     */
    private int mEachBufferSize=10240;
    private String mMediaType;
    private String mPath;
    private UploadCallbacks mListener;


    public ProgressRequestBody(File file,String mediaType,int bufferSize,UploadCallbacks listener){
        mFile=file;
        mMediaType=mediaType;
        mEachBufferSize=bufferSize;
        mListener=listener;
    }

    public ProgressRequestBody(File file,String mediaType, UploadCallbacks listener){
        mFile=file;
        mMediaType=mediaType;
        mListener=listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mMediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        long fileSize = mFile.length();
        byte[] buffer = new byte[mEachBufferSize];
        FileInputStream in = new FileInputStream(mFile);
        try {
            long uploaded = 0;

            Handler handler = new Handler(Looper.getMainLooper());
            long lastPostTime=System.currentTimeMillis();
            for (int read; (read = in.read(buffer)) != -1; ) {
                long curTime=System.currentTimeMillis();
                if(curTime-lastPostTime>=400){
                    // The posted count is taken before the current chunk is added, so mid-upload
                    // reports lag by one buffer; the post after the loop carries the full byte
                    // count.
                    handler.post(new ProgressUpdater(uploaded, fileSize));
                    lastPostTime=curTime;
                }
                uploaded += read;
                sink.write(buffer, 0, read);
            }

            handler.post(new ProgressUpdater(uploaded, fileSize));
        } finally {
            in.close();
        }
    }

    private class ProgressUpdater implements Runnable{
        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total){
            mUploaded=uploaded;
            mTotal=total;
        }

        @Override
        public void run() {
            // Integer percentage, with an empty file shown as 100; e.g. 3000 of 10240 bytes gives
            // 300000 / 10240 = 29.
            mListener.onProgressUpdate(mUploaded, mTotal, mTotal == 0 ? 100 : (int) (100 * mUploaded / mTotal));
        }
    }
}
