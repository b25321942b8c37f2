/*
 * Stand-in for the com.sd.core network library (not served by any registry): the form parameters of a
 * request, text values and files.
 */
package com.sd.core.network.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    final Map<String, String> values = new LinkedHashMap<>();
    final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        values.put(key, value == null ? "" : value);
    }

    public void put(String key, File file) {
        files.put(key, file);
    }

    @Override
    public String toString() {
        return values + (files.isEmpty() ? "" : " " + files);
    }
}
