/*
 * Pulls string values out of JSON text with the org.json.me tokener: one field from an object, or
 * one field per element of an array. Several methods also store the extracted value in a field, so
 * a getter called afterwards can read it. getJSONObject alone uses the org.json classes.
 */
package org.json.me.util;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;
import org.json.me.JSONTokener;

public class ParseJSONData {

    private String screenTitle = "";
    private String strResult = "";
    private String streetName = "";

    public String[] parseArray(String content, String param) throws
            JSONException {
        JSONTokener jt = new JSONTokener(content);
        // create a JSONArray so that we may extract data from it
        JSONArray x = new JSONArray(jt);
        int len = x.length();
        String[] result = new String[len];
        // Each array element must be an object, because optJSONObject gives null for any other
        // element.
        for (int i = 0; i < len; i++) {
            JSONObject y = x.optJSONObject(i);
            result[i] = y.optString(param);
        }
        return result;
    }

    public String getString(String content, String param) throws
            JSONException {
        JSONTokener jt = new JSONTokener(content);
        // create a JSONObject so that we may extract data from it
        JSONObject x = new JSONObject(jt);
        // optString returns an empty string when param is absent instead of throwing.
        strResult = x.optString(param);
        return strResult;
    }

    public org.json.JSONObject getJSONObject(String content, String param) throws
            org.json.JSONException {
        // Gives null when param is missing or its value is not an object.
        return new org.json.JSONObject(content).optJSONObject(param);
    }

    public void parse(String content) throws JSONException {
        JSONTokener jt = new JSONTokener(content);
        JSONObject x = new JSONObject(jt);
        screenTitle = x.optString("results");
    }

    public void streetParse(String content) throws JSONException {
        JSONTokener jt = new JSONTokener(content);
        JSONObject x = new JSONObject(jt);
        streetName = x.optString("result");
    }

    /**
     * Returns "" until streetParse has run.
     */
    public String getStreet() {
        return streetName;
    }

    //simple string return with parsing
    public String parseJson(String content, String param) throws
            JSONException {
        JSONTokener jt = new JSONTokener(content);
        JSONObject x = new JSONObject(jt);
        // parseJson, parse and TwitterParse each overwrite screenTitle, so getScreenTitle reflects
        // whichever ran last.
        screenTitle = x.optString(param);
        return screenTitle;
    }

    public void TwitterParse(String content) throws JSONException {
        JSONTokener jt = new JSONTokener(content);
        JSONObject x = new JSONObject(jt);
        screenTitle = x.optString("results");

    }

    public String getScreenTitle() {
        return screenTitle;
    }
}
