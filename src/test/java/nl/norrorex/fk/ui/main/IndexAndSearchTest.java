/*
 * Drives the main screen through Screens to check the index list after the first import, how
 * letter rows and name rows look, search filtering and its keys, the query kept across a restart,
 * and the letter overlay while scrolling. Filtering shows up only after the main looper runs, so
 * type and several tests let 200 ms of queued work pass before reading rows. Every test must set
 * main, because the @After method uses it to empty the search.
 */
package nl.norrorex.fk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import nl.norrorex.fk.Screens;
import res.ColorIds;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class IndexAndSearchTest {

    /**
     * Set at the start of each test, and read by leaveSearch after it, so a test that never starts
     * main would fail in cleanup.
     */
    private ActivityController<MainActivity> main;

    @After
    public void leaveSearch() {
        // The last query and focus are kept for the next start: leave none behind.
        search().setText("");
        search().clearFocus();
        main.pause();
    }

    private MainActivity activity() {
        return main.get();
    }

    private EditText search() {
        return (EditText) activity().findViewById(ViewIds.search_text);
    }

    private ListView list() {
        return (ListView) activity().findViewById(ViewIds.list);
    }

    private void type(String text) {
        search().setText(text);
        // Lets 200 ms of queued work run, so the filtered rows are in place before the test reads
        // them.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private boolean shown(int id) {
        return activity().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstStartImportsOnceAndListsEveryNameWithItsLabel() {
        main = Screens.startMain();
        List<String> rows = Screens.rows(list());
        assertTrue(rows.contains("coffeïne|Pijnstillers"));
        assertTrue(rows.contains("paracetamol|Pijnstillers"));
        assertTrue(rows.contains("Pijnweg|Pijnstillers"));
        // The name without a label appears only once in the index. Letter rows such as "A" and "Z"
        // have a null type and show up as "A|null".
        assertEquals(1, Collections.frequency(rows, "Pijnweg|"));
        assertTrue(rows.contains("ibuprofen|NSAID"));
        assertTrue(rows.contains("Ontstekweg|NSAID"));
        assertTrue(rows.contains("A|null"));
        assertTrue(rows.contains("Z|null"));
        // The import stores db_version 86 in the "FK" preferences. The second start below, with
        // that value already stored, must show exactly the same rows, so no rows are added twice
        // and none are lost.
        assertEquals(86, activity().getSharedPreferences("FK", Context.MODE_PRIVATE).getInt("db_version", -1));

        main.pause().stop().destroy();
        main = Screens.startMain();
        assertEquals(rows, Screens.rows(list()));
    }

    @Test
    public void letterRowsAreGrayWithoutLabel() {
        main = Screens.startMain();
        List<String> rows = Screens.rows(list());
        int gray = activity().getResources().getColor(ColorIds.background_gray);

        // The row index counts only cursor items, so the header count is added to get the adapter
        // position.
        View letter = list().getAdapter().getView(rows.indexOf("P|null") + list().getHeaderViewsCount(), null, list());
        // Letter rows have the gray background and hide the pill chooser. Name rows have a fully
        // transparent background (alpha 0) and show it.
        assertEquals(gray, ((ColorDrawable) letter.getBackground()).getColor());
        assertFalse(letter.findViewById(ViewIds.pill_chooser).getVisibility() == View.VISIBLE);

        View name = list().getAdapter().getView(rows.indexOf("ibuprofen|NSAID") + list().getHeaderViewsCount(), null, list());
        assertEquals(0, ((ColorDrawable) name.getBackground()).getAlpha());
        assertTrue(name.findViewById(ViewIds.pill_chooser).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchFiltersByNameAndClearBringsTheIndexBack() {
        main = Screens.startMain();
        // Counted before any search, as the baseline for the index that comes back once the query
        // is cleared.
        int all = Screens.rows(list()).size();

        activity().findViewById(ViewIds.ab_search).performClick();
        assertTrue(shown(ViewIds.search_back_layout));
        assertTrue(shown(ViewIds.search_hint));

        type("pijnw");
        // "pijnw" matches both Pijnweg rows, the labelled one and the one without a label,
        // regardless of case, and no letter row is listed.
        assertEquals(java.util.Arrays.asList("Pijnweg|Pijnstillers", "Pijnweg|"), Screens.rows(list()));
        assertFalse(shown(ViewIds.search_hint));
        assertFalse(shown(ViewIds.no_search_results));

        type("xyz");
        assertEquals(Collections.emptyList(), Screens.rows(list()));
        assertTrue(shown(ViewIds.no_search_results));

        activity().findViewById(ViewIds.clear_button).performClick();
        // The clear button empties the field. The looper must run before the restored index and
        // the hidden views can be checked.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("", search().getText().toString());
        assertFalse(shown(ViewIds.clear_button));
        assertFalse(shown(ViewIds.no_search_results));
        // The index comes back without the shared texts.
        assertEquals(all - 1, Screens.rows(list()).size());

        activity().findViewById(ViewIds.done).performClick();
        // Done closes the search bar and brings the action-bar search button back.
        assertFalse(shown(ViewIds.search_back_layout));
        assertTrue(shown(ViewIds.ab_search));
    }

    @Test
    public void headerFieldAndSearchKeyOpenSearchAndBackLeavesIt() {
        main = Screens.startMain();
        // Position 0 is the list header, which holds the search field.
        list().getAdapter().getView(0, null, list()).findViewById(ViewIds.search_field).performClick();
        assertTrue(shown(ViewIds.search_back_layout));

        // True means the activity handled Back by closing the search instead of passing it on.
        assertTrue(activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(shown(ViewIds.search_back_layout));

        assertTrue(activity().onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        assertTrue(shown(ViewIds.search_back_layout));
    }

    @Test
    public void queryIsKeptAcrossPauseAndResume() {
        main = Screens.startMain();
        activity().findViewById(ViewIds.ab_search).performClick();
        type("ibu");
        main.pause().stop().destroy();

        main = Screens.startMain();
        // The query comes back on the new start, and the looper must run before the restored query
        // has filtered the list.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("ibu", search().getText().toString());
        assertTrue(shown(ViewIds.search_back_layout));
        assertEquals(Collections.singletonList("ibuprofen|NSAID"), Screens.rows(list()));
    }

    @Test
    public void oneLetterQueryLeavesOutThatLettersRow() {
        main = Screens.startMain();
        activity().findViewById(ViewIds.ab_search).performClick();
        type("o");
        List<String> rows = Screens.rows(list());
        // Matching is on any part of the name, not only its start: "o" keeps "ibuprofen" but drops
        // the "O" letter row. "on" then leaves only "Ontstekweg", because "ibuprofen" has no "on".
        assertFalse(rows.contains("O|null"));
        assertTrue(rows.contains("Ontstekweg|NSAID"));
        assertTrue(rows.contains("ibuprofen|NSAID"));

        type("on");
        assertEquals(Collections.singletonList("Ontstekweg|NSAID"), Screens.rows(list()));
    }

    @Test
    public void letterOverlayShowsWhileTheListScrolls() {
        main = Screens.startMain();
        List<String> rows = Screens.rows(list());
        // Queued start-up work runs first, so the scroll below is the only change the overlay can
        // react to.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        list().setSelection(rows.indexOf("ibuprofen|NSAID") + list().getHeaderViewsCount());
        ShadowLooper.idleMainLooper();
        TextView overlay = null;
        // The overlay lives in a window of its own. The loop keeps the last visible TextView
        // window it finds, and expects the letter of the row scrolled to, "I" for ibuprofen.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                overlay = (TextView) view;
            }
        }
        assertEquals("I", overlay.getText().toString());
    }
}
