/*
 * Runs a home-screen widget that shows the current step count and refreshes it about once a
 * second. Each widget update starts StepAppWidgetService, whose onCreate launches a background
 * thread. While the active flag is set, the thread builds the widget views, fills the step text
 * from HelpConfig.iSportStepInterface when it is present, makes a tap open SplashActivity, and
 * pushes the views to every instance of this widget. onDestroy clears the flag, and the loop stops
 * at its next check.
 */
package com.lorneria.ddjb.view.custom;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.lorneria.ddjb.R;
import com.lorneria.ddjb.config.HelpConfig;
import com.lorneria.ddjb.view.SplashActivity;

public class StepsAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // If the service is already running, Android does not call onCreate again, so repeated
        // updates do not start extra loop threads.
        Intent intent = new Intent(context, StepAppWidgetService.class);
        context.startService(intent);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    public static class StepAppWidgetService extends Service {

        /**
         * Loop condition for the refresh thread: set in onCreate and cleared in onDestroy.
         */
        private boolean active = false;

        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not supported; the service runs only when started.
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            active = true;
            new Thread() {
                @Override
                public void run() {
                    while (active) {
                        try {
                            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.steps_widget);
                            // When no step source is set, the steps text is not set on this pass.
                            if (HelpConfig.iSportStepInterface != null) {
                                remoteViews.setTextViewText(R.id.steps, String.valueOf(HelpConfig.iSportStepInterface.getCurrentTimeSportStep()));
                            }

                            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);//对应的响应事件
                            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
                            remoteViews.setOnClickPendingIntent(R.id.content, pendingIntent);
                            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
                            ComponentName componentName = new ComponentName(getApplicationContext(), StepsAppWidget.class);
                            // Updating by ComponentName replaces the views of every placed
                            // instance of this widget.
                            appWidgetManager.updateAppWidget(componentName, remoteViews);

                            // Sets the refresh rate; any exception is caught below and printed,
                            // and the loop continues while active.
                            Thread.sleep(1 * 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            active = false;
        }
    }
}
