/*
 * Stand-in for JSON ME's JSONArray, which no registry serves: only the members that
 * ParseJSONData calls, handing the work on to Android's org.json.
 */
package org.json.me;

public class JSONArray {
    private final org.json.JSONArray array;

    public JSONArray(JSONTokener x) throws JSONException {
        try {
            array = new org.json.JSONArray(x.source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public int length() {
        return array.length();
    }

    public JSONObject optJSONObject(int index) {
        org.json.JSONObject object = array.optJSONObject(index);
        return object == null ? null : new JSONObject(object);
    }
}
