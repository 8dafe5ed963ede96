package com.minti.lib;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: delivers posted events to the {@link EventHandler} methods of registered
 * objects.
 */
public class EventDispatcher {

    private static EventDispatcher instance;

    private final EventBus bus = EventBus.builder().addIndex(new SubscriberInfoIndex() {
        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            List<SubscriberMethodInfo> methods = new ArrayList<>();
            for (Method method : subscriberClass.getDeclaredMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler != null) {
                    methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0],
                            handler.threadMode()));
                }
            }
            return methods.isEmpty() ? null : new SimpleSubscriberInfo(subscriberClass, true,
                    methods.toArray(new SubscriberMethodInfo[0]));
        }
    }).build();

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
