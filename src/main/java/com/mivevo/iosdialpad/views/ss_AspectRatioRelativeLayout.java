/*
 * A RelativeLayout that measures normally, then shortens one side so the box matches aspectRatio
 * (width over height) and measures again with exact sizes. resizeMode picks which side may change.
 */
package com.mivevo.iosdialpad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class ss_AspectRatioRelativeLayout extends RelativeLayout {

    public float aspectRatio = 1f;
    /**
     * 0 shortens whichever side is too long, 1 keeps the width, 2 keeps the height and 3 turns the
     * adjustment off; any other value acts as 0.
     */
    public int resizeMode = 0;

    public ss_AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (resizeMode == 3 || aspectRatio <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        float viewAspectRatio = (float) width / height;
        // Example: aspectRatio 1.5 on a measured 300x300 box gives 1.5/1.0-1=0.5, which is
        // positive, so mode 0 keeps the width and sets the height to 200.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        // Within one percent the first measurement stands, which saves a second pass.
        if (Math.abs(aspectDeformation) <= 0.01f) {
            return;
        }

        switch (resizeMode) {
            case 1:
                height = (int) (width / aspectRatio);
                break;
            case 2:
                width = (int) (height * aspectRatio);
                break;
            case 0:
            default:
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * A relayout is requested only on a real change.
     */
    public void setSs_resizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

}
