/*
 * Reply holder with setters, so a JSON parser can fill code, msg and error_msg; it has no logic
 * and leaves it to callers to decide which code means success.
 */
package com.galmetec.teacher.android.bean;

/**
 * 只带结果码和提示的返回：code、msg，出错时 error_msg
 */
public class BaseDataModel {
    private int code;
    private String msg;
    private String error_msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
