/* Stand-in for the JD ad SDK's event record: a row of the events table (id 0 = not stored yet), the event as JSON text. */
package com.jd.ad.sdk.eventdb;

public class EventRecord {
    private final int id;
    private final String event;

    public EventRecord(int id, String event) {
        this.id = id;
        this.event = event;
    }

    public int getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }

    @Override
    public String toString() {
        return id + ":" + event;
    }
}
