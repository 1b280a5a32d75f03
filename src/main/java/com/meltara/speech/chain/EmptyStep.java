/*
 * Base step whose pause, resume and cancel do nothing, so subclasses supply only start.
 */
package com.meltara.speech.chain;

/**
 * step 的空实现
 */

public abstract class EmptyStep implements Step {
    
    @Override
    public void resume() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void pause() {

    }
}
