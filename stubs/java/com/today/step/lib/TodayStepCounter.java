/*
 * Stand-in for TodayStepCounter's step service (com.today.step.lib), which no registry serves: counts the steps the
 * device's step detector reports today.
 */
package com.today.step.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.time.LocalDate;

public class TodayStepCounter implements ISportStepInterface, SensorEventListener {
    private LocalDate day = LocalDate.now();
    private int steps;

    public TodayStepCounter(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor detector = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (detector != null) {
            manager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public synchronized int getCurrentTimeSportStep() {
        if (!LocalDate.now().equals(day)) {
            day = LocalDate.now();
            steps = 0;
        }
        return steps;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        getCurrentTimeSportStep();
        steps += event.values.length > 0 ? (int) event.values[0] : 1;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
