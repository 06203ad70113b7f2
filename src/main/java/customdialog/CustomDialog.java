/*
 * The Builder only gathers settings, and the constructor reads them once, so later changes to a
 * Builder don't reach a dialog built from it.
 */
package customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

/** A title-less dialog showing one layout, built through its Builder. */
public class CustomDialog extends Dialog {

    public CustomDialog(Builder builder) {
        super(builder.context);
        // Has to come before setContentView, since Android refuses window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the layout root's own layout parameters are dropped.
        View view = LayoutInflater.from(builder.context).inflate(builder.layout, null);
        if (builder.wrapInScrollView) {
            ScrollView scrollView = new ScrollView(builder.context);
            scrollView.addView(view);
            view = scrollView;
        }
        setContentView(view);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    public static class Builder {
        public final Context context;
        public int layout;
        public boolean wrapInScrollView;
        /**
         * Both flags start false and have no setter, so the dialog ignores back and outside taps
         * unless they are assigned directly.
         */
        public boolean cancelable;
        public boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layout, boolean wrapInScrollView) {
            this.layout = layout;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }
    }
}
