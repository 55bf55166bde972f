/*
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry serves here: only the
 * members this app calls, written from its callers. Requests really go out over HttpURLConnection.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
