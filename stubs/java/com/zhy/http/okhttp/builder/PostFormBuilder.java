/*
 * Builds the POST body: a url-encoded form of the params when no file was added, otherwise a
 * multipart form with each param as a part and each file typed by its filename.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Stand-in for zhy OkHttpUtils' PostFormBuilder: params as an application/x-www-form-urlencoded
 * body, or as multipart/form-data parts together with the added files.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final List<String[]> fileNames = new ArrayList<String[]>();
    private final List<File> files = new ArrayList<File>();

    /** Adds file as the form part name, sent under filename. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }
            body = formBuilder.build();
        } else {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (int i = 0; i < files.size(); i++) {
                String filename = fileNames.get(i)[1];
                String type = URLConnection.guessContentTypeFromName(filename);
                multipartBuilder.addFormDataPart(fileNames.get(i)[0], filename, RequestBody.create(
                        MediaType.parse(type != null ? type : "application/octet-stream"), files.get(i)));
            }
            body = multipartBuilder.build();
        }
        return new RequestCall(requestBuilder(url).post(body).build());
    }
}
