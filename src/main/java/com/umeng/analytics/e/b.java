package com.umeng.analytics.e;

import android.content.Context;

import com.umeng.analytics.b.f;
import com.umeng.analytics.c.h;
import com.umeng.analytics.d.l;
import com.umeng.analytics.d.p;

import org.json.JSONObject;

public class b implements l {
    private static final int a = 0;
    private static final int b = 1;
    private static final int c = 2;
    private static final int d = 3;
    private static final long e = 4L * 60L * 60L * 1000L;
    private static final long f_2 = 8L * 60L * 60L * 1000L;
    private static final long g = 24L * 60L * 60L * 1000L;
    private static b j = null;
    private final long i = 60L * 1000L;
    private int h_2 = a;

    private b() {
    }

    public static synchronized b a(Context context) {
        if (j == null) {
            j = new b();
            int mode = h.a(context).b().a(a);
            j.a(mode);
        }
        return j;
    }

    public void a(JSONObject payload, Context context) {
        if (h_2 == b) {
            payload.remove("error");
            payload.remove("ekv");
            payload.remove("gkv");
            payload.remove("cc");
            f.a(context).a(false, true);
            com.umeng.analytics.a.d.a_2.a(context).b(new com.umeng.analytics.a.b.a_2());
        } else if (h_2 == c) {
            payload.remove("sessions");
            try {
                payload.put("sessions", a());
            } catch (Exception e) {
                // Ignore errors
            }

            payload.remove("error");
            payload.remove("ekv");
            payload.remove("gkv");
            payload.remove("cc");
            f.a(context).a(false, true);
            com.umeng.analytics.a.d.a_2.a(context).b(new com.umeng.analytics.a.b.a_2());
        } else if (h_2 == d) {
            payload.remove("sessions");
            payload.remove("error");
            payload.remove("ekv");
            payload.remove("gkv");
            payload.remove("cc");
            f.a(context).a(false, true);
            com.umeng.analytics.a.d.a_2.a(context).b(new com.umeng.analytics.a.b.a_2());
        }
    }

    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            long currentTime = System.currentTimeMillis();
            json.put("id", p.a());
            json.put("start_time", currentTime);
            json.put("end_time", currentTime + i);
            json.put("duration", i);
        } catch (Throwable e) {
            // Ignore errors
        }

        return json;
    }

    public long b() {
        switch (h_2) {
            case b:
                return e;
            case c:
                return f_2;
            case d:
                return g;
            default:
                return 0L;
        }
    }

    public long c() {
        return h_2 == a ? 0L : 5L * 60L * 1000L;
    }

    public void a(int mode) {
        if (mode >= a && mode <= d) {
            this.h_2 = mode;
        }
    }

    public boolean d() {
        return h_2 != a;
    }

    @Override
    public void a(h.a_2 envelope) {
        a(envelope.a(a));
    }
}
