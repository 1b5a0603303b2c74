package com.mimerel.propertysmart.listener;

/**
 * Three ways to start playback: online address, named assets file, or the default file.
 */
public interface BinderMusicInterface {

    /**
     * 播放网络地址
     * @param address 地址
     * @param title 标题
     * @param auth 描述
     */
    void playMusicByLinkOnLine(String address,String title,String auth);

    /**
     * 播放任意assets目录下的文件
     * @param fileName 文件名
     */
    void playMusicByGivenFileName(String fileName);

    /**
     * 播放默认的文件
     */
    void playMusicByDefaultFile();

}
