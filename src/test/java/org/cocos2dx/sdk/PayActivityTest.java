/*
 * Starts PayActivity against the HMSAgent stub and reads back the pay_request_ids preferences.
 * Each start is expected to add one new request id mapped to false. With paid set, the order just
 * paid, whose result the stub leaves unsigned, is expected to be dropped, while an unpaid entry
 * and a non-boolean entry stay and a signature failure is logged.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.huawei.android.hms.agent.HMSAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * The file name has to match the one PayActivity writes; Robolectric gives each test a fresh
     * application, so the file starts empty in each test.
     */
    private final SharedPreferences requestIds =
            RuntimeEnvironment.getApplication().getSharedPreferences("pay_request_ids", 0);

    @After
    public void unpaid() {
        // paid is a static field on the stub and outlives a test, so it is set back after each
        // one.
        HMSAgent.Pay.paid = false;
    }

    @Test
    public void eachPayKeepsANewRequestIdUnchecked() {
        Robolectric.buildActivity(PayActivity.class).setup();
        // getAll() has no defined order, which does not matter because every value is false; two
        // starts must give two distinct keys.
        assertEquals(List.of(false), new ArrayList<>(requestIds.getAll().values()));
        Robolectric.buildActivity(PayActivity.class).setup();
        assertEquals(List.of(false, false), new ArrayList<>(requestIds.getAll().values()));
    }

    @Test
    public void checkDropsPaidOrderFailingSignatureAndKeepsUnpaidOne() {
        // The string entry checks that entries which are not boolean flags are left untouched.
        requestIds.edit().putBoolean("unpaid-order", false).putString("not-a-flag", "x").commit();
        // With paid set, the stub's pay answers 0 and records the id but sets no sign, so
        // checkSign fails on that result.
        HMSAgent.Pay.paid = true;
        Robolectric.buildActivity(PayActivity.class).setup();

        // The newly paid id is absent from the expected map; unpaid-order, which is not in the
        // stub's paid set and so gets 30012 from the order query, is expected to be kept.
        assertEquals(Map.of("unpaid-order", false, "not-a-flag", "x"), requestIds.getAll());
        // The tag must match exactly, including the trailing colon and space.
        assertTrue(ShadowLog.getLogsForTag("checkPay: ").stream()
                .anyMatch(log -> log.msg.equals("Failed to verify signature, pay failed")));
    }
}
