/*
 * ViewPager whose swiping can be switched off: while disabled it neither intercepts nor handles
 * touches, so pages change only through code.
 */
package com.brarirel.deleteapps.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixedFilesViewPager extends ViewPager {
    public boolean enabled;

    public FixedFilesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, the children keep the touches. When enabled, the superclass decides.
        if (this.enabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when disabled leaves the event unconsumed, so it passes back to the
        // parent views.
        if (this.enabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }


    /**
     * Takes effect on the next touch event.
     */
    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
