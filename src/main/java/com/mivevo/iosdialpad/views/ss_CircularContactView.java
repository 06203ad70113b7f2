/*
 * A two-child ViewSwitcher that shows a contact either as a round picture or as bold white text on
 * a circle. showText and setImageBitmap clear both views, switch to the right child, store what to
 * draw in fields and call drawContent. drawContent paints from those fields at contentSize and
 * then clears them again, so the fields hold content only during one call.
 */
package com.mivevo.iosdialpad.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.contacts.dialpad.callerid.phonebook.R;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class ss_CircularContactView extends ViewSwitcher {

    /**
     * Added first, so the image is child 0 and the text is child 1.
     */
    public final ImageView imageView;
    public final TextView textView;
    public int placeholderColor = 0;
    public int imageResId = 0;
    public Bitmap bitmap;
    public CharSequence text;
    /**
     * Pixel size used as both width and height in drawContent. Set it before showText or
     * setImageBitmap for it to apply.
     */
    public int contentSize;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public ss_CircularContactView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageView = new ImageView(context);
        addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        textView = new TextView(context);
        addView(textView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textView.setGravity(Gravity.CENTER);
        textView.setAllCaps(true);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "RockoFLF.ttf");
        textView.setTypeface(typeface, Typeface.BOLD);
        textView.setTextColor(Color.WHITE);

        contentSize = getResources().getDimensionPixelSize(R.dimen.list_item__contact_imageview_size);

        // In the layout editor the text child is shown with empty text, so the circle can be
        // previewed.
        if (isInEditMode()) {
            showText("", Color.RED);
        }
    }

    /**
     * With clearView false only the pending fields are cleared, and what is already drawn stays.
     */
    public final void reset(boolean clearView) {
        placeholderColor = 0;
        imageResId = 0;
        bitmap = null;
        text = null;

        if (clearView) {
            textView.setText(null);
            textView.setBackgroundResource(0);
            imageView.setImageBitmap(null);
            textView.setBackgroundResource(0);
        }
    }

    public void setTextSizeSp(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Only one kind of content is drawn, checked in the order resource image, text, bitmap.
     * placeholderColor only decides whether a grey oval gradient goes behind it.
     */
    public final void drawContent(int contentWidth, int contentHeight) {
        Drawable background = null;


        // Any non-zero color gives the same fixed three-stop gradient; the value itself is not
        // used otherwise.
        if (placeholderColor != 0) {
            int[] gradientColors = {
                    Color.parseColor("#a3aab6"),
                    Color.parseColor("#999eab"),
                    Color.parseColor("#878c96")

            };
            background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);


            ((GradientDrawable) background).setShape(GradientDrawable.OVAL);
            background.setBounds(new Rect(0, 0, contentWidth, contentHeight));
        }


        if (imageResId != 0) {
            imageView.setBackground(background);

            imageView.setImageResource(imageResId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (text != null) {
            textView.setText(text);
            textView.setBackground(background);

            // The text is half the content height, e.g. 48 px for a 96 px circle.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentHeight / 2f);
        } else if (bitmap != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackground(background);

            // A non-square bitmap is first centre-cropped and scaled to the content size, so the
            // rounding yields a circle.
            if (bitmap.getWidth() != bitmap.getHeight()) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, contentWidth, contentHeight);
            }

            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);

            int size = bitmap.getWidth() + bitmap.getHeight();
            // For a square bitmap (w+h)/4 is half the side, e.g. 96x96 gives 192/4=48, which turns
            // the corners into a full circle.
            float radius = size / 4f;
            // The shader is only used while the radius is noticeably above zero
            if (drawable.getCornerRadius() != radius) {
                drawable.setCornerRadius(radius);
                drawable.invalidateSelf();
            }

            imageView.setImageDrawable(drawable);
        }

        reset(false);
    }


    public void showText(CharSequence text, int placeholderColor) {
        reset(true);
        // With two children this advances at most one step.
        while (getCurrentView() != textView) {
            showNext();
        }

        this.placeholderColor = placeholderColor;
        this.text = text;

        int size = contentSize;
        drawContent(size, size);
    }

    public void setImageBitmap(Bitmap bitmap) {
        reset(true);
        while (getCurrentView() != imageView) {
            showNext();
        }

        // Zero means drawContent puts no gradient behind the picture.
        placeholderColor = 0;
        this.bitmap = bitmap;

        int size = contentSize;
        drawContent(size, size);
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }
}
