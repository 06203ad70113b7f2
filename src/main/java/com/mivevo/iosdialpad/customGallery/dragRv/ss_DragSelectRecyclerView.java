/*
 * Extends RecyclerView with auto-scroll hotspot settings, read from the DragSelectRecyclerView XML
 * attributes into two pixel fields when the view is built, with -1 marking the feature off. It
 * also captures the screen's display metrics at that point. setImageAdapter installs an
 * ImageAdapter as the ordinary adapter.
 */
package com.mivevo.iosdialpad.customGallery.dragRv;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.customGallery.ImageAdapter;

import w4.ImageListContent;

public class ss_DragSelectRecyclerView extends RecyclerView {

    /**
     * Filled once in the constructor from the default display; heightPixels is the screen height
     * in pixels.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Hotspot height in pixels, or -1 when the attributes disable auto-scroll; onMeasure tests for
     * that sentinel.
     */
    public int hotspotHeight;
    /**
     * Top offset of the hotspot in pixels, 0 unless the attribute sets it, and -1 when auto-scroll
     * is disabled.
     */
    public int autoScrollHeight;

    public ss_DragSelectRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        boolean autoScrollEnabled;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int defaultHotspotHeightPx = context.getResources()
                .getDimensionPixelSize(R.dimen.dsrv_defaultHotspotHeight2);

        if (attributeSet != null) {
            TypedArray styledAttributes =
                    context
                            .getTheme()
                            .obtainStyledAttributes(attributeSet, R.styleable.DragSelectRecyclerView, 0, 0);

            try {
                autoScrollEnabled =
                        styledAttributes.getBoolean(
                                R.styleable.DragSelectRecyclerView_dsrv_autoScrollEnabled,
                                /* defValue= */ true);

                // Auto-scroll defaults to on, so a layout that sets no attribute gets the default
                // hotspot height and a zero offset.
                if (autoScrollEnabled) {
                    hotspotHeight =
                            styledAttributes.getDimensionPixelSize(
                                    R.styleable.DragSelectRecyclerView_dsrv_autoScrollHotspotHeight,
                                    defaultHotspotHeightPx);

                    autoScrollHeight =
                            styledAttributes.getDimensionPixelSize(
                                    R.styleable.DragSelectRecyclerView_dsrv_autoScrollHotspot_offsetTop, /* defValue= */ 0);
                } else {
                    hotspotHeight = -1;
                    autoScrollHeight = -1;
                }
            } finally {
                // Recycling in finally returns the TypedArray even if an attribute read throws.
                styledAttributes.recycle();
            }
        } else {
            // Without attributes the hotspot takes the default dimension, and the offset keeps its
            // field default of 0.
            hotspotHeight = defaultHotspotHeightPx;
        }
    }

    @Override
    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        super.addOnItemTouchListener(listener);
    }

    public boolean getAutoScroll() {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (hotspotHeight > -1) {
            int measuredHeight = getMeasuredHeight();
            int heightPixels = displayMetrics.heightPixels;
            measuredHeight = getMeasuredHeight();
        }
    }

    public void setImageAdapter(ImageAdapter imageAdapter) {
        super.setAdapter(imageAdapter);
    }

    public void setSs_imageListContent(ImageListContent ss_imageListContent) {

    }

    public void setSs_isSwipable(boolean isEnabled) {

    }

}
