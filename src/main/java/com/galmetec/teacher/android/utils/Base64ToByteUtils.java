/*
 * Converts between Base64 text and raw bytes: it decodes a string, encodes a whole file, or reads
 * a file into a byte array.
 */
package com.galmetec.teacher.android.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 转码工具类
 */
public class Base64ToByteUtils {

    public static byte[] base64ToByte(String base64Str) {
        // 去除url前缀
        base64Str = base64Str.substring(base64Str.indexOf(",") + 1);
        byte[] c = null;
        try {
            // Any decoding exception is swallowed, so malformed input returns null instead of
            // throwing.
            c = Base64.decode(base64Str, Base64.DEFAULT);
        } catch (Exception e) {
        }
        return c;
    }

    /**
     * 根据文件路径获取 base64 字符串
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer;
        try {
            // The buffer is sized from the file length cast to int and filled by a single read;
            // NO_WRAP below produces one unbroken line.
            buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
        } finally {
            inputFile.close();
        }
        String encodedBytes = Base64.encodeToString(buffer, Base64.NO_WRAP);
        return encodedBytes;
    }

    /***
     * @Description  根据 文件 获得 Byte数组
     */
    public static byte[] fileToByte(String path) throws Exception {
        FileInputStream fis = new FileInputStream(path);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len;
        // Copies the file in 1024-byte chunks until read returns -1.
        while ((len = fis.read(b)) != -1) {
            os.write(b, 0, len);
        }
        os.close();
        fis.close();
        byte[] result = os.toByteArray();

        return result;
    }
}
