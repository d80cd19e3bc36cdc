// Stand-in for afinal (not served): request parameters, sent as a URL-encoded query/form body, or multipart with files.
package com.pelleRio.afinal.http.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public AjaxParams() {
    }

    public AjaxParams(Map<String, String> source) {
        params.putAll(source);
    }

    public void put(String key, String value) {
        if (key != null && value != null) params.put(key, value);
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file != null && !file.isFile()) throw new FileNotFoundException(file.getPath());
        if (key != null && file != null) files.put(key, file);
    }

    public void remove(String key) {
        params.remove(key);
        files.remove(key);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            try {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getParamString();
    }
}
