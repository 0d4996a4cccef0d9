/*
 * A cookie storage contract keyed by HttpUrl: add cookies per URL, read them per URL or all at
 * once, and remove one or all, with the removals returning a boolean.
 */
package com.meltevel.parkingmanagement.network.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 用于存储cookie
 */
public interface CookieStore {
    void add(HttpUrl uri, List<Cookie> cookie);

    List<Cookie> get(HttpUrl uri);

    List<Cookie> getCookies();

    boolean remove(HttpUrl uri, Cookie cookie);

    boolean removeAll();
}
