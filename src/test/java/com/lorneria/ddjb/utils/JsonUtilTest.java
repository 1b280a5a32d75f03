package com.lorneria.ddjb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.ArrayMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void keepsTypes() throws Exception {
        // The input mixes every JSON type, so one parse checks that numbers, booleans, null,
        // nested objects and nested arrays each come back as their own kind.
        ArrayMap<String, Object> map = JsonUtil.strJson2Map(
                "{\"status_code\":200,\"n\":1.5,\"s\":\"t\",\"b\":false,\"z\":null,\"o\":{\"l\":[{\"id\":7},[1]]}}");
        // Compared as text, so this holds whatever numeric type status_code comes back as.
        assertEquals("200", String.valueOf(map.get("status_code")));
        assertEquals(1.5, map.get("n"));
        assertEquals(false, map.get("b"));
        assertNull(map.get("z"));
        ArrayMap<?, ?> o = (ArrayMap<?, ?>) map.get("o");
        List<?> l = (List<?>) o.get("l");
        // assertEquals boxes 7 to an Integer, so this also requires a whole number inside a nested
        // map to come back as an Integer.
        assertEquals(7, ((ArrayMap<?, ?>) l.get(0)).get("id"));
        assertTrue(l.get(1) instanceof List);
    }
}
