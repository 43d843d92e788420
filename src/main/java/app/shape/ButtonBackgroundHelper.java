/*
 * Builds and refreshes a button's rounded background from public style fields set on the helper:
 * corner radius, insets, background tint and mode, stroke width and color, and ripple color.
 * buildBackground stacks a white tinted fill and a transparent stroked outline and insets them. It
 * then wraps them in a ButtonRippleDrawable clipped by a white mask of the same radius.
 * updateBackground hands a fresh drawable to the button through setInternalBackground, but only
 * after a first build has created strokeShape. Below Lollipop it only redraws the view, so field
 * changes show only after one of these two calls.
 */
package app.shape;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import app.ripple.RippleColorHelper;

public class ButtonBackgroundHelper {

    public static final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public final BackgroundButton view;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect tempRect = new Rect();
    public final RectF tempRectF = new RectF();
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    public ColorStateList rippleColor;
    public int cornerRadius;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode backgroundTintMode;
    public GradientDrawable fillShape;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public GradientDrawable strokeShape;
    public Drawable rippleDrawable;
    public Drawable outlineDrawable;
    public GradientDrawable backgroundShape;
    public GradientDrawable maskShape;
    public GradientDrawable outlineShape;
    public boolean shouldUpdate = false;

    public ButtonBackgroundHelper(BackgroundButton view) {
        this.view = view;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final Drawable buildBackground() {

        fillShape = new GradientDrawable();
        // A tiny offset keeps the radius above zero, so a cornerRadius of 0 becomes 0.00001F. The
        // stroke and mask use the same value, so all three layers share one outline.
        fillShape.setCornerRadius(cornerRadius + 1.0E-5F);
        fillShape.setColor(Color.WHITE);

        // Tint is applied right after fillShape is created, because applyBackgroundTint does
        // nothing while fillShape is null.
        applyBackgroundTint();

        strokeShape = new GradientDrawable();
        strokeShape.setCornerRadius(cornerRadius + 1.0E-5F);
        strokeShape.setColor(Color.TRANSPARENT);

        strokeShape.setStroke(strokeWidth, strokeColor);

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{fillShape, strokeShape});
        InsetDrawable insetDrawable = new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
        maskShape = new GradientDrawable();
        maskShape.setCornerRadius(cornerRadius + 1.0E-5F);
        maskShape.setColor(Color.WHITE);
        ButtonRippleDrawable rippleDrawable = new ButtonRippleDrawable(RippleColorHelper.toRippleColor(rippleColor), insetDrawable, maskShape);
        return rippleDrawable;
    }

    public final void updateBackground() {
        // strokeShape is set only by buildBackground, so on Lollipop and later nothing is rebuilt
        // until that first build has happened.
        if (isLollipopOrLater && strokeShape != null) {
            view.setInternalBackground(buildBackground());
        } else if (!isLollipopOrLater) {
            view.invalidate();
        }
    }

    public final void applyBackgroundTint() {
        if (fillShape != null) {
            DrawableCompat.setTintList(fillShape, backgroundTint);
            if (backgroundTintMode != null) {
                DrawableCompat.setTintMode(fillShape, backgroundTintMode);
            }
        }
    }

}
