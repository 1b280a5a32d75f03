/*
 * Runs a list of steps in order. next starts the step at index and hands it a fresh StepChain one
 * position further, sharing the same steps, state and Link. Each chain that starts a step sets
 * Link.owner to itself, so the shared Link points at the chain whose step is current. cancelChain,
 * pauseChain and resumeChain forward along it to reach that step, and a step advances by calling
 * next on the chain it was given.
 */
package com.meltara.speech.chain;

import java.util.List;

/**
 * step 串联类
 */

public class StepChain implements Step.Next {

    public List<Step> steps;
    public int index;
    public PageState state;
    public Link link;

    public StepChain() {
        index = 0;
        state = new PageState();
        link = new Link();
    }


    public StepChain(List<Step> steps, int index, PageState state, Link link) {
        this.index = index;
        this.steps = steps;
        this.link = link;
        this.state = state;
    }


    /**
     * 用于链表式查询指定 StepChain 的引用
     */
    public static class Link {
        public StepChain owner;
    }

    public void next() {
        // Once cancelChain has set clicked, no further step starts.
        if (state.clicked) return;

        if (index < steps.size()) {
            Step step = steps.get(index);
            StepChain nextChain = new StepChain(steps, index + 1, state, link);
            link.owner = this;
            step.start(nextChain);
        }
    }

    public void proceed() { next(); }

    /**
     * 尝试停止最后正在被执行 Step
     */
    public void cancelChain() {

        //标记为不再启动后续 step
        state.clicked = true;

        if (link.owner == null) {
            return;
        }

        // Only the owner's index names the running step; any other chain forwards to the owner.
        if (link.owner == this ) {
            if (index < steps.size()) {
                steps.get(index).cancel();
            }
        } else {
            link.owner.cancelChain();
        }
    }

    /**
     * 尝试暂停最后正在被执行 Step
     */
    public void pauseChain() {
        if (link.owner == null) {
            return;
        }

        if (link.owner == this) {
            if (index < steps.size()) {
                steps.get(index).pause();
            }
        } else {
            link.owner.pauseChain();
        }
    }

    /**
     * 尝试恢复最后正在被执行 Step
     */
    public void resumeChain() {

        if (link.owner == null) {
            return;
        }

        if (link.owner == this) {
            if (index < steps.size()) {
                steps.get(index).resume();
            }
        } else {
            link.owner.resumeChain();
        }

    }
}
