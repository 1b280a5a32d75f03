/*
 * Shares one DirectSchedule, built at class load, through a public static field.
 */
package com.meltara.speech.schedule;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public final class DirectScheduleHolder {

    public static Schedule schedule = new DirectSchedule();
}
