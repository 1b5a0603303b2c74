package com.mimerel.propertysmart.retrofit;

/**
 * A single entry point that takes the URL to download.
 */
public interface DownloadPresenter {
    public void tryDownload(String url);
}
