/*
 * Pairs an int vc with an app name. The no-argument constructor leaves vc at 0 and appName null
 * until the setters are called.
 */
package com.galmetec.teacher.android.bean;

public class MyAppInfo {
    private int vc;
    private String appName;

    public MyAppInfo(int vc, String appName) {
        this.vc = vc;
        this.appName = appName;
    }

    public MyAppInfo(){

    }
    public int getVc() {
        return vc;
    }

    public void setVc(int vc) {
        this.vc = vc;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
