package com.galmetec.teacher.android;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class IArtApplication extends Application {

    private static Context context;

    /**
     * The skill-scoring screens keep the class ("三年级2班") and id of the student on screen here;
     * the student picker reads them.
     */
    public static String gradeKlass;
    public static String sId;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        initOkGo();
    }

    /**
     * 网络请求：okhttp 客户端带 cookie 管理（退出登录时清空）
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.cookieJar(new CookieJarImpl());
        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
    }

    public static Context getContext() {
        return context;
    }
}
