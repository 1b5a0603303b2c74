// Stand-in for Kalle's FormBody (com.yanzhenjie.kalle): form fields, and files if any, sent through OkHttp
// as multipart/form-data (with files) or application/x-www-form-urlencoded (without).
package com.yanzhenjie.kalle;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class FormBody extends RequestBody {

    private final List<String[]> params;
    private final List<Object[]> files;

    private FormBody(Builder builder) {
        this.params = new ArrayList<>(builder.params);
        this.files = new ArrayList<>(builder.files);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public okhttp3.RequestBody toOkHttpBody() {
        // Without files, this sends URL-encoded fields. Kalle's FormBody always writes
        // multipart/form-data and leaves URL encoding to its separate UrlBody.
        if (files.isEmpty()) {
            okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
            for (String[] p : params) {
                form.add(p[0], p[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : params) {
            multipart.addFormDataPart(p[0], p[1]);
        }
        for (Object[] f : files) {
            File file = (File) f[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart((String) f[0], file.getName(), okhttp3.RequestBody.create(file, mediaType));
        }
        return multipart.build();
    }

    public static class Builder {

        private final List<String[]> params = new ArrayList<>();
        private final List<Object[]> files = new ArrayList<>();

        public Builder param(String key, String value) {
            params.add(new String[]{key, value == null ? "" : value});
            return this;
        }

        public Builder files(String key, List<File> fileList) {
            if (fileList != null) {
                for (File file : fileList) {
                    files.add(new Object[]{key, file});
                }
            }
            return this;
        }

        public FormBody build() {
            return new FormBody(this);
        }
    }
}
