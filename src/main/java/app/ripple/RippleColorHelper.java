/*
 * Maps a possibly null colour list to one a ripple drawable can take, falling back to fully
 * transparent.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;

public class RippleColorHelper {
    /**
     * RippleDrawable needs a colour list; a button without a ripple colour gets a transparent one.
     */
    public static ColorStateList toRippleColor(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
