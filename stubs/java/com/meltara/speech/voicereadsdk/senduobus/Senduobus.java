/* Stand-in for the voice-read ad SDK's Senduobus, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.senduobus;

import com.meltara.speech.schedule.HandlerScheduleHolder;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's event bus: pages that subscribe get the posted events on the main thread. */
public class Senduobus {
    public interface Subscriber {
        void onEvent(EventBusEntity event);
    }

    private static final Senduobus DEFAULT = new Senduobus();
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static Senduobus getDefault() {
        return DEFAULT;
    }

    public void register(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(EventBusEntity event) {
        HandlerScheduleHolder.schedule.submit(() -> {
            for (Subscriber s : subscribers) {
                s.onEvent(event);
            }
        });
    }
}
