package com.lorneria.ddjb.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void keepsSeveralKeys() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.add("reward_ecpm", "12");
        db.add("access_token", "abc");
        // Adding a key that already exists keeps the first value, as the next assert checks.
        db.add("access_token", "other");
        assertEquals("12", db.getConfig("reward_ecpm"));
        assertEquals("abc", db.getConfig("access_token"));
        db.delete("access_token");
        // A deleted key reads as "", not null.
        assertEquals("", db.getConfig("access_token"));
        assertEquals("12", db.getConfig("reward_ecpm"));
    }
}
