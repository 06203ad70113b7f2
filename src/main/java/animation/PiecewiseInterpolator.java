/*
 * Runs an animation fraction through a wrapped interpolator one segment at a time, so the easing
 * restarts inside each span between stops.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

@SuppressWarnings("unused")
public class PiecewiseInterpolator implements Interpolator {
    public TimeInterpolator interpolator;
    public float[] stops;

    /**
     * Applies the wrapped interpolator separately within each segment between
     * consecutive stop values; inputs outside every segment use it directly.
     */
    public PiecewiseInterpolator(TimeInterpolator interpolator, float... stops) {
        this.interpolator = interpolator;
        this.stops = stops;
    }

    @Override
    public float getInterpolation(float input) {
        // With fewer than two stops there is no segment, so the wrapped interpolator is used
        // unchanged.
        if (stops.length > 1) {
            for (int i = 0; i < stops.length - 1; ++i) {
                float stopStart = stops[i];
                float stopFinish = stops[i + 1];
                float delta = stopFinish - stopStart;
                if (input >= stopStart && input <= stopFinish) {
                    // The input is rescaled to 0..1 within the segment, interpolated, then mapped
                    // back. For example, stops 0, 0.5, 1 with input 0.75 give 0.5 + f(0.5) * 0.5.
                    return stopStart + (interpolator.getInterpolation((input - stopStart)/delta) * delta);
                }
            }
        }
        return interpolator.getInterpolation(input);
    }
}
