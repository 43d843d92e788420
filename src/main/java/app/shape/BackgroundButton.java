/*
 * A plain Button whose background is applied from outside through setInternalBackground.
 */
package app.shape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button whose background ButtonBackgroundHelper builds and sets.
 */
public class BackgroundButton extends Button {
    public BackgroundButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Goes straight to the superclass setBackground, replacing the current background with the
     * given drawable.
     */
    public void setInternalBackground(Drawable background) {
        super.setBackground(background);
    }
}
