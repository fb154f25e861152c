/*
 * Builds a video thumbnail off the main thread, writes it to a file, then hands the bitmap to an
 * optional listener on the main thread. Callers set the listener through the chainable setter
 * before executing.
 */
package com.hello.xiuzcommonlibrary;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.hello.xiuzcommonlibrary.utils.VideoUtil;

import java.io.File;

/**
 * 异步读取视频缩略图
 */
public class LoadThumbTask extends AsyncTask<String, Void, Bitmap> {

    private final static String TAG = LoadThumbTask.class.getSimpleName();
    private OnResultListener mOnResultListener;

    @Override
    protected Bitmap doInBackground(String... params) {
        // params must hold four strings: video path, output file path, and two integers;
        // non-numeric values throw NumberFormatException from parseInt.
        Bitmap bitmap = VideoUtil.createVideoThumbnail(params[0],
                Integer.parseInt(params[2]),
                Integer.parseInt(params[3]));
        VideoUtil.saveBitmap(bitmap, new File(params[1]));
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // With no listener set the bitmap is still saved but the result is dropped.
        if (mOnResultListener != null) {
            mOnResultListener.onResult(bitmap);
        }
    }

    public LoadThumbTask setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
        return this;
    }

    public interface OnResultListener {

        void onResult(Bitmap bitmap);
    }
}
