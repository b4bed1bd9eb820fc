/*
 * Each subclass passes only its HTTP method name to this class, and generateRequest builds exactly
 * one kind of body per request, so the params are not sent once upJson was called; each file
 * part's type is guessed from the file's name, falling back to application/octet-stream.
 */
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Stand-in for the OkGo HTTP library, which no registry serves: a request with a body. The body is
 * the JSON given to upJson; else multipart/form-data (params as fields, then the files) when
 * multipart or files were asked for; else the params url-encoded.
 */
@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final String method;
    private String json;
    private boolean isMultipart;
    private final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    public BodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    public R upJson(JSONObject jsonObject) {
        this.json = jsonObject.toString();
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    /**
     * The files are copied, so the caller may reuse its list.
     */
    public R addFileParams(String key, List<File> files) {
        List<File> list = fileParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        list.addAll(files);
        return (R) this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(HttpUrl url) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (isMultipart || !fileParams.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, List<File>> entry : fileParams.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        }
        return new okhttp3.Request.Builder().url(url).method(method, body);
    }
}
