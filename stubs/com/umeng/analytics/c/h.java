// Stand-in for the analytics SDK's online configuration: the JSON that the server last sent,
// as the SDK caches it on the device in a SharedPreferences file.
package com.umeng.analytics.c;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class h {
    public static final String FILE = "umeng_online_config";
    public static final String KEY = "config";
    private final Context context;

    private h(Context context) {
        this.context = context;
    }

    public static h a(Context context) {
        return new h(context);
    }

    public a_2 b() {
        try {
            return new a_2(new JSONObject(context.getSharedPreferences(FILE, 0).getString(KEY, "{}")));
        } catch (JSONException e) {
            return new a_2(new JSONObject());
        }
    }

    public static class a_2 {
        private final JSONObject config;

        public a_2(JSONObject config) {
            this.config = config;
        }

        /** The defcon level, or fallback when the configuration has none. */
        public int a(int fallback) {
            return config.optInt("defcon", fallback);
        }
    }
}
