package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the SegmentedButton library's SegmentedButtonGroup (not served by the registry): a
 * row of child buttons, declared in XML, of which one is selected; tapping another selects it,
 * fades it in and reports its position.
 */
public class SegmentedButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private OnPositionChangedListener listener;
    private int position;
    private int selectionAnimationDuration;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setSelected(indexOfChild(child) == position);
        child.setOnClickListener(view -> setPosition(indexOfChild(view)));
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectionAnimationDuration(int duration) {
        selectionAnimationDuration = duration;
    }

    private void setPosition(int newPosition) {
        if (newPosition == position) {
            return;
        }
        position = newPosition;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        getChildAt(position).setAlpha(0f);
        getChildAt(position).animate().alpha(1f).setDuration(selectionAnimationDuration);
        if (listener != null) {
            listener.onPositionChanged(position);
        }
    }
}
