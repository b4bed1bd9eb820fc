/*
 * Plain holder with a public url string and two public int fields, h and w.
 */
package com.galmetec.teacher.android.model;

/**
 * 查看大图的数据模型
 */

public class PhotoInfo {
    public int h;
    public int w;
    public String url;
}
