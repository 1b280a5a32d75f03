/*
 * Stand-in for TodayStepCounter's step service interface (com.today.step.lib), which no registry serves.
 */
package com.today.step.lib;

public interface ISportStepInterface {
    /** Steps counted today. */
    int getCurrentTimeSportStep();
}
