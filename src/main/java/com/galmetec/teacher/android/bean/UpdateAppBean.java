/*
 * Getters only and no setters, so only a parser that writes fields directly can fill it; a missing
 * code key stays 0.
 */
package com.galmetec.teacher.android.bean;

/**
 * 应用版本信息：code 版本号（0 表示没有新版本），name 版本名，description 更新说明，url 安装包地址
 */
public class UpdateAppBean {
    private int code;
    private String name;
    private String description;
    private String url;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
