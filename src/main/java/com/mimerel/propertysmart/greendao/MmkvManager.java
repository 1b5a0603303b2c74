/*
 * Lazily creates one shared instance that hands out MMKV key-value stores, either the default
 * store or one chosen by ID.
 */
package com.mimerel.propertysmart.greendao;

import com.tencent.mmkv.MMKV;

/**
 * 配置mmkv
 */
public class MmkvManager {

    /**
     * volatile lets the double-checked creation below publish a fully built instance to other
     * threads.
     */
    private volatile static MmkvManager mMKVInstance;//双重synchronized单例模式

    public static MmkvManager getMmkvInstance() {
        if (mMKVInstance == null) {
            synchronized (MmkvManager.class) {
                if (mMKVInstance == null) {
                    mMKVInstance = new MmkvManager();
                }
            }
        }
        return mMKVInstance;
    }

    private MmkvManager() {

    }

    public MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    public MMKV getMMKVWithName(String name) {
        return MMKV.mmkvWithID(name);
    }

}
