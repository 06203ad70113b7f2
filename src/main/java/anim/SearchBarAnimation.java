/*
 * Moves a view's layout width and height in a straight line between the two given sizes on each
 * animation frame, then asks for a new layout, so the resize goes through layout params rather
 * than a drawing transform.
 */
package anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Resizes a view's layout width and height from one size to another as the animation runs. */
public class SearchBarAnimation extends Animation {

    private final View view;
    private final float fromWidth, fromHeight, toWidth, toHeight;

    public SearchBarAnimation(View view, float fromWidth, float fromHeight, float toWidth, float toHeight) {
        this.view = view;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // For example, a width going from 100 to 300 at interpolatedTime 0.5 gives 200; the cast
        // drops any fraction.
        params.width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        params.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        // Changing the params alone does not remeasure the view; requestLayout makes the new size
        // take effect this frame.
        view.requestLayout();
    }
}
