/*
 * Stand-in for the LuckyCat SDK (com.bytedance.ug), which no registry serves: a monitor event the SDK reports.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import java.util.Map;

public class MonitorEvent {
    public final String name;
    public final Map<String, String> category;
    public final Map<String, Double> metric;

    public MonitorEvent(String name, Map<String, String> category, Map<String, Double> metric) {
        this.name = name;
        this.category = category;
        this.metric = metric;
    }
}
