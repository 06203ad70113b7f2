/*
 * Binds a list of LanguageItem rows, each with its name, a flag chosen by position and a
 * background. The marked background goes to the row whose name equals the saved "name" in the
 * "new_pref" file. Each bind refreshes the static preferences and editor and attaches a
 * LanguageClickListener for that row. That listener writes the new choice through the static
 * editor and rebinds the list, so the mark follows the last tap.
 */
package com.mivevo.languegs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;

import java.util.List;

import util.LanguageItem;

public class LanguageAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<LanguageItem> languages;
    public OnLanguageSelectedListener listener;

    /**
     * SF_SelectLanguageActivity also reads this field, so both use the same file.
     */
    public String prefName = "new_pref";
    /**
     * Static and set only in onBindViewHolder, so they stay null until a row has been bound; the
     * click listener depends on that, and the activity reads the same file itself.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public RelativeLayout container;
        public ImageView flagView;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.SF_tvLanguage);
            this.flagView=itemView.findViewById(R.id.JK_flag);
            ImageView relativeView =itemView.findViewById(R.id.FS_relative);
            this.container=itemView.findViewById(R.id.main);
        }
    }

    public LanguageAdapter(Context ctx,
                           List<LanguageItem> languages,
                           OnLanguageSelectedListener listener) {
        this.context = ctx;
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nk_lan_add_adapter_vid, parent, false);
        return new LanguageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;

        LanguageItem language = languages.get(position);
        viewHolder.nameView.setText(language.name);

        // Both statics are replaced on every bind, so a click writes through whichever editor was
        // made last.
        editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

        // The default "English" equals the first list entry, so with nothing saved the first row
        // is marked.
        String selectedName = preferences.getString("name", "English");
            String   selectedlanguage = preferences.getString("name", "en");


        viewHolder.nameView.setText(language.name);

        // The array holds nineteen drawables. position%19 keeps the index in range, so row n uses
        // drawable n%19 and a twentieth row would reuse the first flag.
        int[] flags = {R.drawable.imgenglish,
                R.drawable.imgkorean,
                R.drawable.langermn,
                R.drawable.imgspanish,
                R.drawable.lanrussian,
                R.drawable.imgportuguess,
                R.drawable.lanjapan,
                R.drawable.lanvietname,
                R.drawable.chinese,
                R.drawable.dutch,
                R.drawable.french,
                R.drawable.italian,
                R.drawable.lanhindi,
                R.drawable.langujrati,
                R.drawable.lanmarathi,
                R.drawable.lannepali,
                R.drawable.lanpanjab,
                R.drawable.lantamil,
                R.drawable.lanbengali};

        // Rows are matched by display name, not by code.
        if (selectedName.equals(language.name)){

            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.container.setBackgroundResource(R.drawable.permission_dialog_btn_bg);
            viewHolder.flagView.setImageResource(flags[position%19]);
        }
        else{
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.container.setBackgroundResource(R.drawable.setting_bg);
            viewHolder.flagView.setImageResource(flags[position%19]);
        }

        // A new listener is made on each bind and holds this row's item.
        viewHolder.itemView.setOnClickListener(new LanguageClickListener(this,
                language, position));
    }

    /**
     * Has no methods. LanguageClickListener casts it to the activity's LanguageSelectedListener to
     * reach the activity.
     */
    public interface OnLanguageSelectedListener {
    }


    @Override
    public int getItemCount() {
        // Logs each time RecyclerView asks for the count.
        Log.d("jnjj", "Array list size---"+languages.size());
        return languages.size();
    }
}
