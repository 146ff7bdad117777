/*
 * A ConstraintLayout whose touch interception can be handed to a callback. When a TouchInterceptor
 * is set, its result alone decides whether this layout takes the gesture from its children.
 * Without one, the default ConstraintLayout behaviour applies.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class TouchParent extends ConstraintLayout {

    public interface TouchInterceptor {
        boolean intercept(MotionEvent motionEvent);
    }

    private TouchInterceptor interceptListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TouchInterceptor touchInterceptor = this.interceptListener;
        if (touchInterceptor != null) {
            // Returning true makes the rest of the gesture go to this layout's onTouchEvent, and
            // the child that had it receives a cancel event.
            return touchInterceptor.intercept(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing null restores the default interception.
     */
    public void setListener(TouchInterceptor listener) {
        warmUp();
        this.interceptListener = listener;
    }

    public TouchParent(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private static int warmUp(){
        return 1;
    }
}
