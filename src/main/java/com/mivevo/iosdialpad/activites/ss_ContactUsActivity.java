/*
 * Collects a name, email and message in a form, checks them with Saripaar's Validator, and on
 * success opens a plain-text send intent addressed to the sendToEmail string resource. onCreate
 * binds the views and builds the validator in ss_findByID, and only then wires the Send button,
 * whose click calls validate(). The validator reports back through onValidationSucceeded or
 * onValidationFailed because this activity is registered as its listener. The mail body adds the
 * launching intent's fileName extra, the device name from getDeviceName, the OS release and the
 * locale's country from ss_getRegion.
 */
package com.mivevo.iosdialpad.activites;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.contacts.dialpad.callerid.phonebook.R;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Email;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ss_ContactUsActivity extends AppCompatActivity
        implements Validator.ValidationListener {
           /**
            * Created in ss_findByID with this activity as both the annotated target and the
            * listener; validate() on it ends in one of the two callbacks below.
            */
           private Validator ss_validator;

    /**
     * The field annotations are the validation rules that Validator registers per view.
     */
    @NotEmpty
    private EditText ss_nameEditText;

    @NotEmpty
    @Email
    private EditText ss_emailEditText;

    @NotEmpty
    private EditText ss_msgEditText;

    private AppCompatButton ss_sendBtn;

    /**
     * Read once from the launching intent; when the extra is missing it stays null, and string
     * concatenation then writes "null" into the mail body.
     */
    private String ss_fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Must run before the listeners below, because ss_sendBtn and ss_validator are only
        // assigned inside it.
        ss_findByID();

        findViewById(R.id.loutBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ss_sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs up to the last registered view, in the validator's mode.
                ss_validator.validate();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves exactly like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void ss_findByID() {
        ss_validator = new Validator(this);
        // Without this listener, validate() would have nowhere to report success or failure.
        ss_validator.setValidationListener(this);
        ss_nameEditText = findViewById(R.id.nameTxt);
        ss_emailEditText = findViewById(R.id.emailTxt);
        ss_msgEditText = findViewById(R.id.msgTxt);
        ss_sendBtn = findViewById(R.id.btnSend);

        ss_fileName = getIntent().getStringExtra("fileName");
    }

    @Override
    public void onValidationSucceeded() {
        // ACTION_SEND with a text/plain type is handled by whatever installed app accepts shared
        // plain text, which builds the message from the extras below.
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{getString(R.string.sendToEmail)});

        intent.putExtra(Intent.EXTRA_SUBJECT,
                this.getResources().getString(R.string.app_name) + " - Feedback");

        intent.putExtra(Intent.EXTRA_TEXT,
                "fileName : " + ss_fileName + "\n" +
                "name : " + ss_nameEditText.getText().toString() + "\n" +
                "email : " + ss_emailEditText.getText().toString() + "\n" +
                "message : " + ss_msgEditText.getText().toString() + "\n" +
                "device : " + getDeviceName() + "\n" +
                "os : " + Build.VERSION.RELEASE + "\n" +
                "region : " + ss_getRegion()

        );

        startActivity(intent);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // One ValidationError per failing view; all of its failed rules' messages are joined, one
        // per line, and blank messages are skipped.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = "";
            StringBuilder stringBuilder = new StringBuilder();
            for (Rule rule : error.getFailedRules()) {
                message = rule.getMessage(this).trim();
                if (message.length() > 0) {
                    stringBuilder.append(message);
                    stringBuilder.append('\n');
                }
            }
            // Trim drops the newline appended after the last message, so an empty email field that
            // fails both NotEmpty and Email shows exactly two lines.
            message = stringBuilder.toString().trim();
            // Text fields show the message inline as an error icon; any other view falls back to a
            // long toast.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();

            }
        }
    }

    private void resetFields() {
        ss_nameEditText.setText("");
        ss_emailEditText.setText("");
        ss_msgEditText.setText("");
    }
    /**
     * Avoids repeating the maker when the model already starts with it: maker "abc" with model
     * "abc X1" gives "Abc X1", while "abc" with "Phone 2" gives "Abc Phone 2". startsWith is
     * case-sensitive, so "ABC" with "abc X1" takes the second branch.
     */
    public static String getDeviceName() {

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return ss_capitalize(model);
        } else {
            return ss_capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter after each whitespace run and leaves every other character as it
     * is; digits do not use up the flag, so "1st gen" becomes "1St Gen". Null or empty input is
     * returned unchanged.
     */
    private static String ss_capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    /**
     * Returns the country code of the primary locale, or an empty string when that locale has no
     * country.
     */
    private String ss_getRegion() {

        String country = "";
        // From API 24 the configuration holds a locale list, so its first entry is used; older
        // versions only offer the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Locale current = getResources().getConfiguration().getLocales().get(0);

            country = current.getCountry();
        } else {

            country = getResources().getConfiguration().locale.getCountry();
        }

        return country;
    }
}
