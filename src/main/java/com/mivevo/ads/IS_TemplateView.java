/*
 * Inflates a native ad template layout into this frame and binds a NativeAd to its views. The
 * constructor picks the layout from the gnt_template_type attribute and inflates it.
 * onFinishInflate then looks the child views up into public fields, so setAadd_NativeAd and
 * setNts_Styles work only after inflation has finished. setAadd_NativeAd registers the text,
 * button and media views with the NativeAdView and fills them. setNts_Styles copies a background
 * color onto the container and the text views.
 */
package com.mivevo.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.contacts.dialpad.callerid.phonebook.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import ads.NativeStyles;

public class IS_TemplateView extends FrameLayout {

    public int templateType;
    public NativeAdView nativeAdView;
    public TextView primaryView;
    public TextView secondaryView;
    public TextView tertiaryView;
    public Button callToActionView;
    public ImageView iconView;
    public MediaView mediaView;
    public ConstraintLayout background;

    public NativeAd.Image icon;

    public NativeStyles style;

    public IS_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);
        try {
            // Falls back to the medium template when the attribute is not set.
            templateType = attributes
                    .getResourceId(
                            R.styleable.TemplateView_gnt_template_type,
                            R.layout.mv_is_medium_template_view);
        } finally {
            // Recycled in finally so the TypedArray is released even if the read throws.
            attributes.recycle();
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout as children of this frame, which is what lets findViewById
        // in onFinishInflate find them.
        inflater.inflate(templateType, this);

        if(templateType == R.layout.mv_is_medium_template_view) {
            Log.d("AddNative","if condition");
        } else {
            Log.d("AddNative","else condition");
            if (icon != null) {
                iconView.setImageDrawable(icon.getDrawable());
            }
        }

    }

    public void setAadd_NativeAd(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        nativeAd.getStarRating();
        icon = nativeAd.getIcon();

        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setMediaView(mediaView);

        secondaryView.setVisibility(VISIBLE);
        // Advertiser wins over store: the secondary view is registered as the store view only when
        // a store is given and no advertiser is. For example, store "S" with an empty advertiser
        // takes the first branch; with both empty, neither role is registered but the line stays
        // visible.
        if (!TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)) {
            nativeAdView.setStoreView(secondaryView);
        } else if (!TextUtils.isEmpty(advertiser)) {
            nativeAdView.setAdvertiserView(secondaryView);
        }

        primaryView.setText(headline);
        callToActionView.setText(cta);

        if (icon != null) {
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            iconView.setVisibility(INVISIBLE);
        }

        // tertiaryView is null when the inflated layout has no tv_TertiaryView, and then the body
        // is neither shown nor registered.
        if(tertiaryView != null) {
            tertiaryView.setText(body);
            nativeAdView.setBodyView(tertiaryView);
        }

        // setNativeAd is called after the headline, call-to-action, media, store or advertiser and
        // tertiary body views are registered.
        nativeAdView.setNativeAd(nativeAd);

        // The secondary line shows the store or advertiser it is registered for above; the body
        // stays on the tertiary line.
        if(secondaryView != null) {
            secondaryView.setText(TextUtils.isEmpty(advertiser) ? store : advertiser);
        }

    }

    public void setNts_Styles(NativeStyles styles) {
        this.style = styles;

        // Backgrounds change only when a color is given; the same drawable object is set on the
        // container and on each text view that is present.
        ColorDrawable mainBackground = styles.backgroundColor;
        if (mainBackground != null) {
            background.setBackground(mainBackground);

            TextView text = primaryView;
            if (text != null) {
                text.setBackground(mainBackground);
            }
            text = secondaryView;
            if (text != null) {
                text.setBackground(mainBackground);
            }
            text = tertiaryView;
            if (text != null) {
                text.setBackground(mainBackground);
            }
        }


        Objects.requireNonNull(style);

        Objects.requireNonNull(style);

        Objects.requireNonNull(style);

        Objects.requireNonNull(style);
        Objects.requireNonNull(style);
        Objects.requireNonNull(style);

        Objects.requireNonNull(style);

        Objects.requireNonNull(style);

        // Redraws and lays out again so the new backgrounds appear.
        invalidate();
        requestLayout();

    }

    /**
     * @return The {@link NativeAdView} that represents the template.
     */
    public NativeAdView getAaddv_NativeAdView() {
        return nativeAdView;
    }



    /** @return The template type name. */
    public String getTemplateTypeName() {
        // Any layout other than the two known templates yields an empty string.
        if (templateType == R.layout.mv_is_medium_template_view) {
            return "medium_template";
        } else if (templateType == R.layout.ms_template_view) {
            return "small_template";
        }
        return "";
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These fields stay null until this runs, so calling the setters earlier throws
        // NullPointerException.
        nativeAdView = findViewById(R.id.aaddv_NativeAdView);
        primaryView = findViewById(R.id.tv_PrimaryView);
        secondaryView = findViewById(R.id.tv_SecondaryView);
        tertiaryView = findViewById(R.id.tv_TertiaryView);
        RatingBar ratingBar = findViewById(R.id.rb_RatingBar);
        // The rating bar is used without a null check, so each template layout must contain
        // rb_RatingBar; disabling it makes it display only.
        ratingBar.setEnabled(false);
        callToActionView = findViewById(R.id.btn_CallToActionView);
        iconView = findViewById(R.id.iv_IconView);
        mediaView = findViewById(R.id.mview_MediaView);
        background = findViewById(R.id.cl_Background);
    }
}
