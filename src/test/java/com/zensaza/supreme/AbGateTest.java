/*
 * Checks the gate for two group values: after the first, nothing is called, and after b the
 * enabled callback, a countdown from 5 to 1 and finish run in that order.
 */
package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavafen.stepaward.business.ab.AbGate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppProvider;

/** The A/B gate runs its countdown only for a user in an A/B group. */
@RunWith(RobolectricTestRunner.class)
public class AbGateTest {

    @Test
    public void gateCountsDownFiveSecondsOnlyForAUserInAnAbGroup() throws Exception {
        // The gate's work runs on the Default dispatcher, off the test thread, so calls is a
        // copy-on-write list.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        List<String> calls = new CopyOnWriteArrayList<>();

        AppProvider.setAbGroup("");
        run(scope, calls);
        // A call that never happens can't be awaited, so the test waits a fixed 1.5 s before
        // checking.
        Thread.sleep(1500);
        assertTrue(calls.isEmpty());

        AppProvider.setAbGroup("b");
        run(scope, calls);
        Await.until(() -> calls.contains("finish"));
        // calls is shared with the first run, so this exact match also shows that run added
        // nothing late.
        assertEquals(List.of("enabled", "5", "4", "3", "2", "1", "finish"), calls);
    }

    private static void run(CoroutineScope scope, List<String> calls) {
        AbGate.runIfAbEnabled(() -> {
            calls.add("enabled");
            return Unit.INSTANCE;
        }, left -> {
            calls.add(String.valueOf(left));
            return Unit.INSTANCE;
        }, () -> {
            calls.add("finish");
            return Unit.INSTANCE;
        }, scope);
    }
}
