package base;

import androidx.appcompat.app.AppCompatActivity;

/** The AppCompatActivity that the main, settings and permission screens extend. */
public abstract class BaseActivity extends AppCompatActivity {
}
