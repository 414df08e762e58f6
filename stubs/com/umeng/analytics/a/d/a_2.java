// Stand-in for the analytics SDK's record store: it keeps one record.
package com.umeng.analytics.a.d;

import android.content.Context;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private com.umeng.analytics.a.b.a_2 record;

    public static a_2 a(Context context) {
        return INSTANCE;
    }

    public void b(com.umeng.analytics.a.b.a_2 record) {
        this.record = record;
    }
}
