/*
 * Marks a type that can hand out the CookieStore it uses.
 */
package com.meltevel.parkingmanagement.network.cookie;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
