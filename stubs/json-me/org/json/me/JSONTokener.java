/*
 * Stand-in for JSON ME's JSONTokener, which no registry serves: it holds the text that
 * JSONObject and JSONArray hand on to Android's org.json.
 */
package org.json.me;

public class JSONTokener {
    final String source;

    public JSONTokener(String source) {
        this.source = source;
    }
}
