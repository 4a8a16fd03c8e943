package nl.norrorex.fk.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities: a support FragmentActivity, for the support fragments that they
 * show.
 */
public class BaseActivity extends FragmentActivity {
}
