/*
 * Shares one ConditionalPoolSchedule, built at class load, through a public static field.
 */
package com.meltara.speech.schedule;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public final class ConditionalScheduleHolder {

    public static Schedule schedule = new ConditionalPoolSchedule();
}
