package com.jd.ad.sdk.eventdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.ad.sdk.Heard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

@RunWith(RobolectricTestRunner.class)
public class EventDatabaseTest {

    @Test
    public void eventsAreStoredUpdatedLoadedAndRemoved() {
        Heard.initSdk("jad_app_20009", null);
        EventDatabase db = EventDatabase.instance;
        // Id 0 adds a record with a new, larger id; saving with an existing id replaces that
        // record's text and keeps the count at 2.
        db.saveEvent(new EventRecord(0, "{\"event\":\"click\"}"));

        List<EventRecord> events = db.loadEvents();
        assertEquals(2, events.size()); // init's, then ours
        EventRecord click = events.get(1);
        assertTrue(click.getId() > events.get(0).getId());
        db.saveEvent(new EventRecord(click.getId(), "{\"event\":\"click\",\"count\":2}"));
        assertEquals("{\"event\":\"click\",\"count\":2}", db.loadEvents().get(1).getEvent());
        assertEquals(2, db.loadEvents().size());

        // Removing everything loaded empties the table, init's record included.
        db.removeEvents(new ConcurrentLinkedQueue<>(db.loadEvents()));
        assertTrue(db.loadEvents().isEmpty());
    }
}
