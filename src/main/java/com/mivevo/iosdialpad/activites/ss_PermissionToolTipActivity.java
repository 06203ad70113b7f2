/*
 * Shows a full-screen overlay with an animated GIF loaded from the app's assets and a message
 * taken from the "autostart" intent extra, and closes when the overlay is tapped.
 */
package com.mivevo.iosdialpad.activites;

import android.graphics.Point;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.contacts.dialpad.callerid.phonebook.R;

public class ss_PermissionToolTipActivity extends AppCompatActivity {
    public int fallbackCount = 0;
    public RelativeLayout transLayout;
    public ImageView gifView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_tool_tip);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Sizes the window to the display size read just above, so the overlay covers the whole
        // screen.
        getWindow().setLayout(size.x, size.y);
        transLayout = findViewById(R.id.translayRel);
        gifView = findViewById(R.id.perSwitch);
        Glide.with(this)
                .asGif()
                .load("file:///android_asset/gifset/gif_per_tint.gif")
                .into(gifView);
        TextView description = findViewById(R.id.text_trans);


        transLayout.setOnClickListener(view->{
            finish();

        });
        String text = getIntent().getStringExtra("autostart");
        // Without the extra the layout's own text stays in place and only the counter goes up.
        if(text != null){

            description.setText(text);
        }else{

            fallbackCount++;
        }

    }

}
