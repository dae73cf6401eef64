package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base of MainActivity: an AppCompat activity, so that the app's AppCompat theme
 * applies.
 */
public class BaseActivity extends AppCompatActivity {
}
