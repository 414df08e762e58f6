// Stand-in for the analytics SDK's session id: made once, the same on each call.
package com.umeng.analytics.d;

import java.util.UUID;

public class p {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static String a() {
        return SESSION_ID;
    }
}
