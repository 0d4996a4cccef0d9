/*
 * Each getter and each put turns the checked JSONException into IllegalArgumentException and keeps
 * it as the cause, so CalcImpl and Download need no JSON-specific catch. wrap and unwrap guard the
 * boundary: values going in are turned back into org.json types, and values coming out through opt
 * become this package's types. Nested objects handed out share data with their parent, so an edit
 * through one shows in the other.
 */
package com.meltevel.calccost.json;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A JSON object over Android's org.json.JSONObject. Nested objects and arrays are handed out as this
 * package's types, sharing the same data; a malformed text or a missing or mistyped value throws
 * IllegalArgumentException.
 */
public class JSONObject {

  /**
   * Package-visible so that JSONArray and unwrap can reach the underlying object.
   */
  final org.json.JSONObject json;

  public JSONObject() {
    json = new org.json.JSONObject();
  }

  public JSONObject(String source) {
    try {
      json = new org.json.JSONObject(source);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  JSONObject(org.json.JSONObject json) {
    this.json = json;
  }

  /**
   * Only objects and arrays are wrapped; strings, numbers, booleans and null pass through
   * unchanged.
   */
  static Object wrap(Object value) {
    if (value instanceof org.json.JSONObject) {
      return new JSONObject((org.json.JSONObject) value);
    }
    return value instanceof org.json.JSONArray ? new JSONArray((org.json.JSONArray) value) : value;
  }

  /**
   * Reverses wrap so that org.json stores its own types; for example, a JSONObject taken from
   * getJSONObject and put under another key nests as an object.
   */
  static Object unwrap(Object value) {
    if (value instanceof JSONObject) {
      return ((JSONObject) value).json;
    }
    return value instanceof JSONArray ? ((JSONArray) value).json : value;
  }

  public Set<String> keySet() {
    // LinkedHashSet keeps the order that json.keys() gives, and the set is a new copy, so changing
    // it does not touch the object.
    Set<String> keys = new LinkedHashSet<String>();
    for (Iterator<String> it = json.keys(); it.hasNext(); ) {
      keys.add(it.next());
    }
    return keys;
  }

  public Object opt(String key) {
    // A missing key yields null, whereas the get methods throw.
    return wrap(json.opt(key));
  }

  public JSONObject put(String key, Object value) {
    try {
      // org.json rejects a null key or a NaN or infinite number; that is rethrown as
      // IllegalArgumentException.
      json.put(key, unwrap(value));
      return this;
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  /**
   * Puts the value, or appends it to the array already under the key.
   */
  public JSONObject accumulate(String key, Object value) {
    try {
      // The first call stores the value as it is, a second call turns it into an array of both
      // values, and later calls append.
      json.accumulate(key, unwrap(value));
      return this;
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public String getString(String key) {
    try {
      // Android's getString turns numbers and booleans into text; a missing key throws.
      return json.getString(key);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public int getInt(String key) {
    try {
      // A numeric string such as "12" is also accepted, and a double such as 12.9 is truncated to
      // 12.
      return json.getInt(key);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public long getLong(String key) {
    try {
      // Like getInt, this also accepts numeric strings and truncates fractions.
      return json.getLong(key);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public double getDouble(String key) {
    try {
      return json.getDouble(key);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public boolean getBoolean(String key) {
    try {
      // Also accepts the strings "true" and "false" in any case.
      return json.getBoolean(key);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public JSONArray getJSONArray(String key) {
    try {
      // The nested array is shared with this object, not copied.
      return new JSONArray(json.getJSONArray(key));
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public JSONObject getJSONObject(String key) {
    try {
      return new JSONObject(json.getJSONObject(key));
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  @Override
  public String toString() {
    return json.toString();
  }

  public String toString(int indentFactor) {
    try {
      // Indents each nesting level by indentFactor spaces; the no-argument toString prints
      // compactly.
      return json.toString(indentFactor);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }
}
