/*
 * ImageShowPickerView only reads getImageShowPickerUrl from its items and hands it to the loader.
 */
package com.mimerel.propertysmart.imagespick;

/**
 * 图片选择展示控件中的一张图片：子类给出图片的地址（本地路径或网络地址）。
 */
public abstract class ImageShowPickerBean {

    public abstract String getImageShowPickerUrl();
}
