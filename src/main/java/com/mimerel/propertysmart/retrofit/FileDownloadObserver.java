package com.mimerel.propertysmart.retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DefaultObserver;
import okhttp3.ResponseBody;

/**
 * Observer of one DownloadApi download. saveFile writes the body to the target file on the
 * download thread and reports the percentage through onProgress on the main thread; the caller
 * then gets onDownLoadSuccess with the file, or onDownLoadFail with the error.
 */
public abstract class FileDownloadObserver<T> extends DefaultObserver<T> {

    @Override
    public void onNext(T t) {
        onDownLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onDownLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * 下载成功的回调
     */
    public abstract void onDownLoadSuccess(T t);

    /**
     * 下载失败的回调
     */
    public abstract void onDownLoadFail(Throwable throwable);

    /**
     * 下载进度：progress 为 0 到 100 的百分比，total 为文件总字节数（未知时为 -1）
     */
    public abstract void onProgress(int progress, long total);

    /**
     * Writes the body to destFileDir/destFileName (the folder is created when missing) and returns
     * the file. A failed write throws, which ends the download in onDownLoadFail.
     */
    public File saveFile(ResponseBody responseBody, String destFileDir, String destFileName) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create folder " + destFileDir);
        }
        File file = new File(dir, destFileName);
        final long total = responseBody.contentLength();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = responseBody.byteStream();
            fos = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long sum = 0;
            int lastProgress = -1;
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    final int progress = (int) (sum * 100 / total);
                    // Reported once per percent, not once per buffer.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                onProgress(progress, total);
                            }
                        });
                    }
                }
            }
            fos.flush();
            return file;
        } finally {
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
            responseBody.close();
        }
    }
}
