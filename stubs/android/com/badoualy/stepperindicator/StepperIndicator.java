/*
 * Stand-in for the StepperIndicator view library, which no registry serves here. It keeps the
 * current step, which the intro screens set, and draws nothing.
 */
package com.badoualy.stepperindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StepperIndicator extends View {

    private int currentStep;

    public StepperIndicator(Context context) {
        super(context);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }
}
