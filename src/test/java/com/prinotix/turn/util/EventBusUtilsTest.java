/*
 * Exercises EventBusUtils over greenrobot's default bus with three subscribers. Counter handles
 * plain String events. StickyReader handles sticky Integer events and removes the sticky copy on
 * receipt. NoHandler has no @Subscribe method. The tests show that a repeated register still
 * delivers once and that toggleRegister then unregisters, that an object with no handlers can be
 * registered and unregistered without error, and that an event posted before registering reaches a
 * sticky subscriber exactly once. Because the default bus is process-wide, tearDown unregisters
 * all three subscribers and drops every sticky event.
 */
package com.prinotix.turn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A screen and its base classes all register the same object, screens without handlers register
 * too, and an update notice posted before its screen opens must still reach it once.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusUtilsTest {

    public static class Counter {
        int received;

        @Subscribe
        public void onEvent(String event) {
            received++;
        }
    }

    public static class StickyReader {
        Integer seen;

        @Subscribe(sticky = true)
        public void onEvent(Integer event) {
            seen = event;
            // Removing the sticky event inside the handler is what limits delivery to once;
            // without it, any later register would receive 7 again.
            EventBusUtils.removeStickyEvent(Integer.class);
        }
    }

    public static class NoHandler {
    }

    /**
     * Kept in one array so that tearDown can unregister each subscriber, whichever ones a test
     * actually registered.
     */
    private final Object[] registered = {new Counter(), new StickyReader(), new NoHandler()};

    @After
    public void tearDown() {
        for (Object subscriber : registered) {
            EventBusUtils.unregister(subscriber);
        }
        // Sticky events stay on the default bus until removed, so one is cleared here in case a
        // test's handler did not remove it.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void repeatedRegisterDeliversOnce() {
        Counter counter = (Counter) registered[0];
        EventBusUtils.register(counter);
        EventBusUtils.register(counter);
        EventBusUtils.post("hello");
        assertEquals(1, counter.received);

        // The counter is already registered, so this toggle unregisters it, and the following post
        // is not counted.
        EventBusUtils.toggleRegister(counter);
        EventBusUtils.post("again");
        assertEquals(1, counter.received);
    }

    @Test
    public void registeringWithoutHandlersIsIgnored() {
        EventBusUtils.register(registered[2]);
        // The test passes as long as neither call throws.
        EventBusUtils.unregister(registered[2]);
    }

    @Test
    public void eventPostedBeforeRegisterReachesStickySubscriberOnce() {
        EventBusUtils.post(7);
        StickyReader reader = (StickyReader) registered[1];
        EventBusUtils.register(reader);
        assertEquals(Integer.valueOf(7), reader.seen);
        // A null sticky event proves the handler removed it, rather than it being left for the
        // next subscriber.
        assertNull(EventBus.getDefault().getStickyEvent(Integer.class));
    }
}
