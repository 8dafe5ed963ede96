package com.bralerix.plugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button whose ripple background can be played from code, as if touched at a point.
 */
public class RippleImageButton extends ImageButton {

    /**
     * Milliseconds the button stays pressed.
     */
    private static final long RIPPLE_PRESS_DURATION = 300;

    public RippleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRipple(int x, int y) {
        // The hotspot is set before pressing, so the ripple starts from (x, y).
        drawableHotspotChanged(x, y);
        setPressed(true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setPressed(false);
            }
        }, RIPPLE_PRESS_DURATION);
    }
}
