/*
 * Connects OkHttp's cookie callbacks to a CookieStore. Cookies from each response are handed to
 * the store with the response URL. Each request gets whatever the store returns for its URL.
 */
package com.meltevel.parkingmanagement.network.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp的CookieJar，cookie保存在给定的CookieStore中
 */
public class CookieJarImpl implements CookieJar, HasCookieStore {

    /**
     * Exposed through getCookieStore so other code can clear or inspect the same store that this
     * jar fills.
     */
    private CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    @Override
    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
