// Stand-in for the analytics SDK's local cache of records waiting to be sent.
package com.umeng.analytics.b;

import android.content.Context;

public class f {
    public static final String FILE = "umeng_records";
    private final Context context;

    private f(Context context) {
        this.context = context;
    }

    public static f a(Context context) {
        return new f(context);
    }

    public void a(boolean a, boolean b) {
        this.context.getSharedPreferences(FILE, 0).edit().clear().commit();
    }
}
