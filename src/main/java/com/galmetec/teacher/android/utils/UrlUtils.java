/*
 * Makes web addresses in text clickable: Android's WEB_URL pattern scans the text and a URLSpan is
 * laid over each match.
 */
package com.galmetec.teacher.android.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

public class UrlUtils {

    /**
     * 文本中的网址变成可点击的链接。 A link without a scheme opens as http.
     */
    public static CharSequence formatUrlString(String content) {
        if (TextUtils.isEmpty(content)) {
            // Null or empty input is returned unchanged rather than wrapped in a SpannableString.
            return content;
        }
        SpannableString sp = new SpannableString(content);
        Matcher matcher = Patterns.WEB_URL.matcher(content);
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                url = "http://" + url;
            }
            sp.setSpan(new URLSpan(url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
