// Stand-in for the analytics SDK's record store: it keeps one record.
package com.umeng.analytics.a.d;

import android.content.Context;

public class a_2 {
    private static final a_2 a = new a_2();
    private com.umeng.analytics.a.b.a_2 b;

    public static a_2 a(Context context) {
        return a;
    }

    public void b(com.umeng.analytics.a.b.a_2 record) {
        this.b = record;
    }
}
