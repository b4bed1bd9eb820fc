/*
 * Turns a resource path or URL into a CDN address by prefixing Constants.CDN_URL, and leaves local
 * recording paths unchanged.
 */
package com.galmetec.teacher.android.utils;

import com.galmetec.teacher.android.Constants;

/**
 * Description: CDN资源加速拼接工具帮助类
 */
public class CDNUtils {

    static CDNUtils instance;

    public static CDNUtils getInstance() {
        if (instance == null)
            instance = new CDNUtils();
        return instance;
    }

    /**
     * 拼接加速地址，若path为http开头，获取.com/或.cn/后的地址拼接成加速地址
     */
    public String getCdnUrl(String url) {
        if (com.blankj.utilcode.util.StringUtils.isEmpty(url)) {
            return "";
        }

        if (url.startsWith("http")) {
            if (url.indexOf(".com/") > 0) {
                url = url.substring(url.indexOf(".com/") + 4, url.length());
            }
            if (url.indexOf(".cn/") > 0) {
                url = url.substring(url.indexOf(".cn/") + 3, url.length());
            }
            url = Constants.CDN_URL + url;
        } else if (!url.startsWith("/storage") && !url.endsWith("/temp.wav") && !url.endsWith("/temp.pcm")){
            url = Constants.CDN_URL + url;
        }

        return url;
    }
}
