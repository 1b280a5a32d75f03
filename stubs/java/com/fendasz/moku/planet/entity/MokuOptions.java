/* Stand-in for the Moku screenshot-task SDK's options (com.fendasz.moku.planet), which no registry serves. */
package com.fendasz.moku.planet.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class MokuOptions {
    final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInteger(String key, int value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
