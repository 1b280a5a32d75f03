/*
 * Shares one CachedPoolSchedule, built at class load, through a public static field that can be
 * reassigned.
 */
package com.meltara.speech.schedule;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public final class CachedPoolScheduleHolder {

    public static Schedule schedule = new CachedPoolSchedule();
}
