package com.cyvenor.auto.local_resource.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events go through the default EventBus; registering twice or unregistering a
 * subscriber that is not registered does nothing.
 */
public final class EventBusUtils {

    private EventBusUtils() {
    }

    public static void register(Object subscriber) {
        // EventBus throws on a second register of the same subscriber. This check turns repeat
        // calls into no-ops.
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // A null subscriber is ignored here and in register.
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
