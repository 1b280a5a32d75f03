/*
 * Step that makes each given view invisible, keeping its layout space, and then immediately
 * advances the chain.
 */
package com.meltara.speech.navigation;

import android.view.View;

import com.meltara.speech.chain.EmptyStep;
import com.meltara.speech.chain.StepChain;

import java.util.Arrays;
import java.util.List;

public class HideViewsStep extends EmptyStep {

    public List<View> views;

    public HideViewsStep(View... views) {
        // Passing no views gives an empty list, so the step only advances.
        this.views = Arrays.asList(views);
    }

    @Override
    public void start(Next next) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
        ((StepChain) next).next();
    }

}
