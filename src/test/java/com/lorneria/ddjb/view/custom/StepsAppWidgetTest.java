package com.lorneria.ddjb.view.custom;

import static com.lorneria.ddjb.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.Wait;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.view.SplashActivity;
import com.today.step.lib.TodayStepCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StepsAppWidgetTest.Launcher.class)
public class StepsAppWidgetTest {

    /** The launcher's side of the widget service: an update for a provider reaches each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // The update is posted to the main looper and applied to each of the provider's widget
            // ids on a later turn, not inside the caller's call.
            new Handler(Looper.getMainLooper()).post(() -> updateAppWidget(getAppWidgetIds(provider), views));
        }
    }

    @Test
    public void theWidgetShowsTodaysStepsAndOpensTheAppWhenTapped() {
        Application app = RuntimeEnvironment.getApplication();
        // a device with a step detector: the app's step counter (made at its start) hears it
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sensors).addSensor(detector);
        // Made after addSensor, so the detector is already registered when the counter looks for
        // it.
        HelpConfig.iSportStepInterface = new TodayStepCounter(app);
        // Twelve detector events of value 1 each make the "12" the widget must show.
        for (int i = 0; i < 12; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(detector, new float[]{1}).build());
        }

        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(StepsAppWidget.class, R.layout.steps_widget);
        // Creating the widget starts its service; that intent is the one the service is built
        // from.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(StepsAppWidget.StepAppWidgetService.class.getName(), service.getComponent().getClassName());
        ServiceController<StepsAppWidget.StepAppWidgetService> running =
                Robolectric.buildService(StepsAppWidget.StepAppWidgetService.class, service).create();
        try {
            // The widget's views are read again on each poll, to see the latest update.
            Wait.until(() -> text(shadowOf(widgets).getViewFor(id), R.id.steps).equals("12"));
            shadowOf(widgets).getViewFor(id).findViewById(R.id.content).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            // The service is destroyed even when an assertion fails, so it does not run on into
            // the next test.
            running.destroy();
        }
    }
}
