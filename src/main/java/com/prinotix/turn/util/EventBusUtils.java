package com.prinotix.turn.util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's event bus. A screen and its base classes may each register the same object, and some
 * screens register without any @Subscribe method: both are ignored here instead of throwing.
 * Events stay sticky until a sticky subscriber consumes them with removeStickyEvent, so one posted
 * before its screen opens still reaches it.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // Checked first because EventBus throws when the same object registers twice.
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // The class has no @Subscribe method: nothing to deliver to it.
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // An object that never registered is skipped instead of being passed to EventBus.
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    /**
     * Registers when not registered, unregisters when registered.
     */
    public static void toggleRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            unregister(subscriber);
        } else {
            register(subscriber);
        }
    }

    public static void post(Object event) {
        // Each post replaces the stored sticky event of its class, so only the latest event per
        // class stays.
        EventBus.getDefault().postSticky(event);
    }

    public static <T> T removeStickyEvent(Class<T> eventType) {
        // Returns the removed event, or null when none of that class was stored.
        return EventBus.getDefault().removeStickyEvent(eventType);
    }
}
