/*
 * Stand-in for JSON ME's JSONObject, which no registry serves: only the members that
 * ParseJSONData calls, handing the work on to Android's org.json.
 */
package org.json.me;

public class JSONObject {
    private final org.json.JSONObject object;

    JSONObject(org.json.JSONObject object) {
        this.object = object;
    }

    public JSONObject(JSONTokener x) throws JSONException {
        try {
            object = new org.json.JSONObject(x.source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public String optString(String key) {
        return object.optString(key);
    }
}
