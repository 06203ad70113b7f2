package alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small message box with a title and a text; the success type shows its title in green. The
 * views exist once the dialog is shown, so texts set before that are applied then.
 */
public class ThemeAlertDialog extends Dialog {
    /**
     * Only this value is checked; any other type shows the title in the default colour.
     */
    public static final int SUCCESS_TYPE = 2;

    public final int type;
    /**
     * Read only in onCreate. No setter updates titleView, so set it before the dialog is first
     * shown.
     */
    public String titleText;
    public String contentText;
    public TextView titleView;
    public TextView contentView;

    public ThemeAlertDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, while setTextSize(20) below is in sp.
        layout.setPadding(48, 48, 48, 48);
        titleView = new TextView(getContext());
        titleView.setTextSize(20);
        titleView.setText(titleText);
        if (type == SUCCESS_TYPE) {
            titleView.setTextColor(Color.rgb(52, 199, 89));
        }
        contentView = new TextView(getContext());
        contentView.setText(contentText);
        layout.addView(titleView);
        layout.addView(contentView);
        setContentView(layout);
    }

    public void setContentText(String text) {
        contentText = text;
        // Before onCreate there is no view yet, so the text is only kept; onCreate applies it.
        if (contentView != null) {
            contentView.setText(text);
        }
    }
}
