// Stand-in for the New Relic Android agent's JSONArrayInstrumentation (com.newrelic.agent.android.instrumentation),
// a reporting service that can't be had here: plain org.json calls, with nothing measured.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public final class JSONArrayInstrumentation {

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }

    private JSONArrayInstrumentation() {
    }
}
