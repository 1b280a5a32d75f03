/*
 * Contract for a chain unit that is started with a Next and can be paused, resumed or cancelled.
 */
package com.meltara.speech.chain;

public interface Step {

    /**
     * 启动一个 step
     */
    void start(Next next);

    void pause();

    void resume();

    void cancel();

    /**
     * 切换下一个 step
     */
    interface Next {

    }

}
