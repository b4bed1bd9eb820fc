package com.galmetec.teacher.android.model;

/**
 * 地区、学段或学校的选择项：name 显示在选择器里，code 是提交给服务端的编码
 */
public class AreaModel {
    private String name;
    private String code;

    public AreaModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * The picker shows an item through toString, so this returns the name alone.
     */
    @Override
    public String toString() {
        return name;
    }
}
