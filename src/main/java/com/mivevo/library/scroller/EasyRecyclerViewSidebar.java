package com.mivevo.library.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import section.LetterSection;
import section.SectionImageItem;

/**
 * The A-Z index beside a contact list: draws the titles of the list's sections top to bottom and
 * reports the one under the finger while it touches or drags.
 */
public class EasyRecyclerViewSidebar extends View {

    public interface OnTouchSectionListener {
        void onTouchImageSection(int sectionIndex, SectionImageItem imageSection);

        void onTouchLetterSection(int sectionIndex, LetterSection letterSection);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Object[] sections = new Object[0];
    private OnTouchSectionListener listener;

    public EasyRecyclerViewSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF007AFF);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 in scaled pixels, so the letters follow the user's font-size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The sections, drawn by their toString(). */
    public void setSections(Object[] sections) {
        this.sections = sections;
        invalidate();
    }

    public void setOnTouchSectionListener(OnTouchSectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each section gets an equal slot, e.g. 520px and 26 sections: 20px each, centred at 10,
        // 30, 50 and so on.
        float step = (float) getHeight() / Math.max(1, sections.length);
        for (int i = 0; i < sections.length; i++) {
            // drawText takes the baseline, so a third of the text size is added to bring the
            // glyphs to about the slot's middle.
            canvas.drawText(String.valueOf(sections[i]), getWidth() / 2f, step * (i + 0.5f) + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consumed while there is nothing to pick, which also keeps getHeight() off zero in
        // the division below.
        if (sections.length == 0 || getHeight() == 0) {
            return false;
        }
        // The section under the finger; a drag above or below the bar keeps the first or last.
        int index = Math.max(0, Math.min(sections.length - 1, (int) (event.getY() * sections.length / getHeight())));
        if (listener != null) {
            // The section index is the bar's row, e.g. y = 250 on a 520px bar with 26 sections
            // gives 12.
            listener.onTouchLetterSection(index, new LetterSection(index));
        }
        // Consuming the down event is what brings the following moves to this view, so the
        // selection tracks the drag.
        return true;
    }
}
