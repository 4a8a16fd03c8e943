/*
 * Starts the app's screens the way a user reaches them and reads what they show. startMain and
 * openDrug build an activity through its whole setup and then run the main looper, so any work
 * posted during setup is done before a test reads the screen. rows turns the list's cursor items
 * into "name|type" strings, and tapRow uses that same list to find which position to click.
 * withText and html walk a view tree, and html also builds each adapter row of a ListView.
 */
package nl.norrorex.fk;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import nl.norrorex.fk.ui.FKAndroidActivity;
import nl.norrorex.fk.ui.main.MainActivity;

/**
 * Test helper: starts the app's screens as a user reaches them and reads what they show.
 */
public final class Screens {

    /**
     * Only static helpers, so no instances.
     */
    private Screens() {
    }

    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the tasks queued during setup, so the list is filled before the caller reads it.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The rows of a list, as "name|type". */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items that are not a Cursor are skipped, so the result holds only data rows. A null
            // type becomes the text "null", which is why letter rows read as "A|null".
            if (adapter.getItem(i) instanceof Cursor) {
                Cursor row = (Cursor) adapter.getItem(i);
                rows.add(row.getString(row.getColumnIndex("name")) + "|"
                        + row.getString(row.getColumnIndex("type")));
            }
        }
        return rows;
    }

    /** Taps the first row named name and returns the activity that the tap starts. */
    public static Intent tapRow(Activity activity, ListView list, String name) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Matching on the name plus "|" keeps it to a whole name, so "ibu" does not match
            // "ibuprofen|NSAID".
            if (rows.get(i).startsWith(name + "|")) {
                // The rows list counts only cursor items, while ListView positions count header
                // views first. With one header, row index 3 becomes position 4.
                int position = i + list.getHeaderViewsCount();
                list.performItemClick(null, position, list.getItemIdAtPosition(position));
                // This is the intent that the click started, or null if the tap started nothing.
                return Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }
        // Failing with the rows actually shown makes a missing name easy to spot.
        throw new AssertionError("no row " + name + " in " + rows);
    }

    public static ActivityController<FKAndroidActivity> openDrug(Intent intent) {
        ActivityController<FKAndroidActivity> page =
                Robolectric.buildActivity(FKAndroidActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return page;
    }

    public static ActivityController<FKAndroidActivity> openDrug(String file) {
        // The "file" extra tells the drug page which file to show.
        return openDrug(new Intent().putExtra("file", file));
    }

    /** The view under root whose text is text. */
    public static View withText(View root, String text) {
        // The search is depth-first in child order, so the first match in that order wins, and
        // null means no view under root has exactly this text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The HTML that each web view under root shows, with those of a list's rows, joined. */
    public static String html(View root) {
        StringBuilder html = new StringBuilder();
        // Only visible web views count. Only content loaded through loadDataWithBaseURL is seen,
        // and the text is the last one loaded.
        if (root instanceof WebView && root.getVisibility() == View.VISIBLE) {
            ShadowWebView.LoadDataWithBaseURL data = Shadows.shadowOf((WebView) root).getLastLoadDataWithBaseURL();
            if (data != null) {
                html.append(data.data).append('\n');
            }
        } else if (root instanceof ListView) {
            ListAdapter adapter = ((ListView) root).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Each row is built fresh with getView and no recycled view, so rows that are off
                // screen, and any header rows the adapter includes, are read as well.
                html.append(html(adapter.getView(i, null, (ListView) root)));
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                html.append(html(((ViewGroup) root).getChildAt(i)));
            }
        }
        return html.toString();
    }
}
