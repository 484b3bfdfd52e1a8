// Stand-in for the New Relic Android agent's JSONObjectInstrumentation (com.newrelic.agent.android.instrumentation),
// a reporting service that can't be had here: plain org.json calls, with nothing measured.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }

    public static String toString(JSONObject jsonObject, int indentSpaces) throws JSONException {
        return jsonObject.toString(indentSpaces);
    }

    private JSONObjectInstrumentation() {
    }
}
