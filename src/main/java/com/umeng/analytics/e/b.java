/*
 * Holds one process-wide level from 0 to 3 that decides how much of an outgoing JSON payload
 * survives and which intervals apply. The level is read once when the singleton is built and can
 * later be replaced through a(int) or the l callback a(h.a_2); both ignore values outside 0 to 3.
 * a(JSONObject, Context) trims the payload for the current level, while b() and c() report
 * millisecond intervals for it.
 */
package com.umeng.analytics.e;

import android.content.Context;

import com.umeng.analytics.b.f;
import com.umeng.analytics.c.h;
import com.umeng.analytics.d.l;
import com.umeng.analytics.d.p;

import org.json.JSONObject;

public class b implements l {
    private static final int OFF = 0;
    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;
    private static final long FOUR_HOURS = 4L * 60L * 60L * 1000L;
    private static final long EIGHT_HOURS = 8L * 60L * 60L * 1000L;
    private static final long ONE_DAY = 24L * 60L * 60L * 1000L;
    private static b instance = null;
    private final long sessionDuration = 60L * 1000L;
    private int level = OFF;

    private b() {
    }

    /**
     * Synchronized so only one instance is built; the stored level is read only on that first
     * call, and later Context arguments are ignored.
     */
    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b();
            instance.a(h.a(context).b().a(OFF));
        }
        return instance;
    }

    /**
     * Level 0 leaves the payload untouched. Levels 1 to 3 all drop error, ekv, gkv and cc and make
     * the same two follow-up calls; level 2 also replaces sessions with one synthetic session, and
     * level 3 drops sessions entirely.
     */
    public void a(JSONObject payload, Context context) {
        if (level == LEVEL_1) {
            payload.remove("error");
            payload.remove("ekv");
            payload.remove("gkv");
            payload.remove("cc");
            f.a(context).a(false, true);
            com.umeng.analytics.a.d.a_2.a(context).b(new com.umeng.analytics.a.b.a_2());
        } else if (level == LEVEL_2) {
            payload.remove("sessions");
            // If put fails, sessions stays removed rather than keeping its old value.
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
        } else if (level == LEVEL_3) {
            payload.remove("sessions");
            payload.remove("error");
            payload.remove("ekv");
            payload.remove("gkv");
            payload.remove("cc");
            f.a(context).a(false, true);
            com.umeng.analytics.a.d.a_2.a(context).b(new com.umeng.analytics.a.b.a_2());
        }
    }

    /**
     * Builds a one-minute session from now, so a start_time of 1000 gives end_time 61000 and
     * duration 60000; an exception leaves only the fields already put.
     */
    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            long currentTime = System.currentTimeMillis();
            json.put("id", p.a());
            json.put("start_time", currentTime);
            json.put("end_time", currentTime + sessionDuration);
            json.put("duration", sessionDuration);
        } catch (Throwable e) {
            // Ignore errors
        }

        return json;
    }

    /**
     * Level 1 gives 14400000 ms, level 2 gives 28800000, level 3 gives 86400000, and level 0 gives
     * 0, as c() also does, while c() gives 300000 for any other level.
     */
    public long b() {
        switch (level) {
            case LEVEL_1:
                return FOUR_HOURS;
            case LEVEL_2:
                return EIGHT_HOURS;
            case LEVEL_3:
                return ONE_DAY;
            default:
                return 0L;
        }
    }

    public long c() {
        return level == OFF ? 0L : 5L * 60L * 1000L;
    }

    public void a(int mode) {
        // Out-of-range modes such as -1 or 4 leave the previous level in place.
        if (mode >= OFF && mode <= LEVEL_3) {
            this.level = mode;
        }
    }

    public boolean d() {
        return level != OFF;
    }

    @Override
    public void a(h.a_2 envelope) {
        a(envelope.a(OFF));
    }
}
