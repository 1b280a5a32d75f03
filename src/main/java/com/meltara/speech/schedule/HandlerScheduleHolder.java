/*
 * Shares one HandlerSchedule, built at class load, through a public static field.
 */
package com.meltara.speech.schedule;

import com.meltara.speech.voicereadsdk.senduobus.Schedule;

public final class HandlerScheduleHolder {

    public static Schedule schedule = new HandlerSchedule();
}
