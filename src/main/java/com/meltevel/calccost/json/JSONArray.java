/*
 * Wraps an org.json array so that callers see only this package's types and an unchecked
 * IllegalArgumentException instead of JSONException.
 */
package com.meltevel.calccost.json;

/**
 * A JSON array over Android's org.json.JSONArray; see JSONObject.
 */
public class JSONArray {

  /**
   * Package-visible so that JSONObject.unwrap can reach it when the array is stored into an
   * object.
   */
  final org.json.JSONArray json;

  public JSONArray() {
    json = new org.json.JSONArray();
  }

  public JSONArray(String source) {
    try {
      json = new org.json.JSONArray(source);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  /**
   * Shares the given array rather than copying it; JSONObject uses this to hand out a nested
   * array.
   */
  JSONArray(org.json.JSONArray json) {
    this.json = json;
  }

  public int length() {
    return json.length();
  }

  public String getString(int index) {
    try {
      return json.getString(index);
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public JSONObject getJSONObject(int index) {
    try {
      // The element is wrapped around the same org.json object, so changes made through it show in
      // this array.
      return new JSONObject(json.getJSONObject(index));
    } catch (org.json.JSONException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  @Override
  public String toString() {
    return json.toString();
  }
}
