package nl.norrorex.fk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import res.ViewIds;

/**
 * The host's start of the app, for the README's run command (left out of the test run): launches
 * the manifest's launcher activity and prints the rows that its list shows, name and group label.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();

        ListAdapter adapter = ((ListView) activity.findViewById(ViewIds.list)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Cursor) {
                Cursor row = (Cursor) item;
                String type = row.getString(row.getColumnIndex("type"));
                System.out.println(row.getString(row.getColumnIndex("name"))
                        + (type == null ? "" : "  [" + type + "]"));
            }
        }
    }
}
