/*
 * Files a response's cookies in the list for the response's host. A request is answered by testing
 * every stored cookie with Cookie.matches and removing expired ones along the way. All five
 * methods are synchronized on the store, so concurrent OkHttp calls see one consistent map.
 */
package com.meltevel.parkingmanagement.network.cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存中保存cookie，按host分组，进程结束即丢失
 */
public class MemoryCookieStore implements CookieStore {

    private final Map<String, List<Cookie>> allCookies = new HashMap<>();

    @Override
    public synchronized void add(HttpUrl uri, List<Cookie> cookies) {
        List<Cookie> hostCookies = allCookies.get(uri.host());
        if (hostCookies == null) {
            hostCookies = new ArrayList<>();
            allCookies.put(uri.host(), hostCookies);
        }
        // Within one response, a later cookie with the same name, domain and path replaces an
        // earlier one, so each host list keeps one cookie per such triple.
        for (Cookie cookie : cookies) {
            // A cookie with the same name, domain and path replaces the stored one.
            Iterator<Cookie> it = hostCookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            hostCookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl uri) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Walks every host's list, not only uri.host(). A cookie saved under one host whose domain
        // also covers a sibling host is sent to that sibling too.
        for (List<Cookie> hostCookies : allCookies.values()) {
            Iterator<Cookie> it = hostCookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // expiresAt is in epoch milliseconds, like now. Expired cookies are dropped only
                // here, so getCookies can still return them.
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(uri)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        for (List<Cookie> hostCookies : allCookies.values()) {
            result.addAll(hostCookies);
        }
        return result;
    }

    @Override
    public synchronized boolean remove(HttpUrl uri, Cookie cookie) {
        List<Cookie> hostCookies = allCookies.get(uri.host());
        // Looks only in the list for uri.host(), so a cookie stored under another host is not
        // found. Returns false when nothing was removed.
        return hostCookies != null && hostCookies.remove(cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        allCookies.clear();
        return true;
    }
}
