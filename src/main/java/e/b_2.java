package e;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base of Eula: an AppCompat activity, so that the app's AppCompat theme applies.
 */
public class b_2 extends AppCompatActivity {
}
