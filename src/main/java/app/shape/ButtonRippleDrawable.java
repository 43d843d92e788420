/*
 * Passes colour, content and mask to RippleDrawable unchanged, adding no behaviour of its own.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Ripple over the button's inset content, limited to the mask's shape.
 */
public class ButtonRippleDrawable extends RippleDrawable {
    public ButtonRippleDrawable(ColorStateList color, Drawable content, Drawable mask) {
        super(color, content, mask);
    }
}
