/*
 * Checks b, reached through b.a(context), against the analytics stubs. The first test seeds the
 * cached configuration and then expects the intervals from b() and c() and the flag from d() to
 * follow the level, whether it is set by an update envelope or directly. The second test strips a
 * six-key payload at levels 0 to 3 and expects which keys stay, whether the f stub's records file
 * is cleared and, at level 2, a made-up session. Both tests share the one instance from
 * b.a(context), so the level one test leaves is the level the next one starts with.
 */
package com.umeng.analytics.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.b.f;
import com.umeng.analytics.c.h;
import com.umeng.analytics.d.p;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// b keeps one instance for the process: the level test, which reads the cached level, runs first and makes it.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DefconPolicyTest {
    /**
     * Milliseconds in an hour; the expected intervals are multiples of it, so level 2 expects 8 *
     * 3600000 = 28800000 ms from b().
     */
    private static final long HOUR = 3600000L;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void levelComesFromConfigurationAndFollowsUpdates() throws JSONException {
        // The key must be stored before the first b.a(context) call in the process, because that
        // instance and its level are kept; the h stub parses this JSON, and its a_2.a then yields
        // 2.
        context.getSharedPreferences(h.FILE, 0).edit().putString(h.KEY, "{\"defcon\":2}").commit();
        b policy = b.a(context);
        assertEquals(8 * HOUR, policy.b());

        // The envelope sets level 1 and the direct call to 4 then replaces it; -1 is expected to
        // leave 4 in place, so b() gives 4 hours.
        policy.a(new h.a_2(new JSONObject().put("defcon", 1)));
        policy.a(4);
        policy.a(-1);
        assertEquals(4 * HOUR, policy.b());

        policy.a(0);
        // Level 0 is checked only by both intervals summing to 0 and by d() being false.
        assertEquals(0L, policy.b() + policy.c());
        assertFalse(policy.d());
        // Level 3 expects 24 hours from b(), 300000 ms (five minutes) from c() and true from d().
        policy.a(3);
        assertEquals(24 * HOUR, policy.b());
        assertEquals(300000L, policy.c());
        assertTrue(policy.d());
    }

    @Test
    public void payloadIsStrippedByLevel() throws JSONException {
        // keys lists names in insertion order, so the expected list relies on org.json keeping the
        // order in which strip put them.
        assertEquals("[sessions, error, ekv, gkv, cc, header]", keys(strip(0)));

        SharedPreferences records = context.getSharedPreferences(f.FILE, 0);
        // Seeds one entry so that clearing at level 1 can be seen; the f stub's a(boolean,
        // boolean) clears the whole file whatever its arguments.
        records.edit().putString("record", "x").commit();
        JSONObject level1 = strip(1);
        assertEquals("[sessions, header]", keys(level1));
        // At level 1, sessions is expected to stay the array that strip put in, not to be replaced
        // as it is at level 2.
        assertTrue(level1.get("sessions") instanceof JSONArray);
        assertTrue(records.getAll().isEmpty());

        // At level 2, sessions is expected to become one object carrying p.a(), which the stub
        // keeps the same for the process, with a duration of 60000 ms and end_time exactly
        // start_time plus 60000.
        JSONObject session = strip(2).getJSONObject("sessions");
        assertEquals(p.a(), session.getString("id"));
        assertEquals(60000L, session.getLong("duration"));
        assertEquals(session.getLong("start_time") + 60000L, session.getLong("end_time"));

        assertEquals("[header]", keys(strip(3)));
    }

    /**
     * Builds a new payload of six empty arrays, sets the level on the shared instance and strips
     * the payload in place; the level it sets stays in effect after it returns.
     */
    private JSONObject strip(int level) throws JSONException {
        JSONObject payload = new JSONObject();
        for (String key : new String[]{"sessions", "error", "ekv", "gkv", "cc", "header"}) {
            payload.put(key, new JSONArray());
        }
        b.a(context).a(level);
        b.a(context).a(payload, context);
        return payload;
    }

    private static String keys(JSONObject json) {
        // names() prints as ["sessions","header"]; dropping the quotes and spacing the commas
        // gives [sessions, header], the form the assertions compare against.
        return json.names().toString().replace("\"", "").replace(",", ", ");
    }
}
