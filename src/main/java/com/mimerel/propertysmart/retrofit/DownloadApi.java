package com.mimerel.propertysmart.retrofit;

import java.io.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Downloads a file from an absolute URL through the app's own Retrofit / OkHttp client
 * (NetworkManager: same proxy, headers and TLS as the API calls), e.g. the APK update, audio
 * files and images.
 */
public class DownloadApi {

    /**
     * Streams url into destDir/fileName on an io thread; the observer gets the progress and the
     * result on the main thread.
     */
    public static void downloadFile(String url, final String destDir, final String fileName, final FileDownloadObserver<File> fileDownloadObserver) {
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .downloadFileWithUrlSync(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        return fileDownloadObserver.saveFile(responseBody, destDir, fileName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileDownloadObserver);
    }
}
