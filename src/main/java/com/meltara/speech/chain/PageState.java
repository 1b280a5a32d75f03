/*
 * Shared flags and config for one chain run; StepChain checks clicked before it starts each step.
 */
package com.meltara.speech.chain;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * 页面状态记录器
 */

public class PageState {

    public boolean rewarded;
    public boolean finished;

    //为 true 时不再启动后续 step
    public boolean clicked;
    public PageConfig pageConfig;
}
