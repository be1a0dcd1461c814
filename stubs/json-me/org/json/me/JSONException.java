/*
 * Stand-in for JSON ME's JSONException, which no registry serves: thrown for text that is not
 * the JSON asked for.
 */
package org.json.me;

public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }
}
