/*
 * Tests the main screen's menu, the info page it opens, and the rating prompt. The prompt depends
 * on the time kept by TimestampStore: a test moves that time a day back before starting, and
 * resumeLater moves it back further before resuming. It then returns the latest alert dialog, so
 * the caller can check whether a prompt is showing.
 */
package nl.norrorex.fk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import medicine.TimestampStore;
import nl.norrorex.fk.Screens;
import nl.norrorex.fk.ui.info.InfoActivity;
import res.StringIds;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MenuAndRatingTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @After
    public void forgetFirstStart() {
        // The stored time is cached across tests: leave the next one a first start.
        TimestampStore.saveTimestamp(RuntimeEnvironment.getApplication(), -1);
    }

    private static void chooseFromMenu(MainActivity activity, int position) {
        activity.findViewById(ViewIds.ab_menu).performClick();
        ShadowLooper.idleMainLooper();
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the list itself or a view that holds it under
        // android.R.id.list, so both cases are handled.
        ListView items = content instanceof ListView ? (ListView) content
                : (ListView) content.findViewById(android.R.id.list);
        // The position is also passed as the item id. The looper then runs so that the chosen
        // action takes effect.
        items.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Resumes the list as if the given time had passed since the stored one. */
    private static AlertDialog resumeLater(ActivityController<MainActivity> main, long later) {
        main.pause();
        long stored = TimestampStore.getTimestamp(main.get());
        // -1 means no time is stored, and it is left as it is. Otherwise, with a stored time T and
        // later set to DAY, the new value is T − 86,400,000, so on resume a day seems to have
        // passed.
        if (stored != -1) {
            TimestampStore.saveTimestamp(main.get(), stored - later);
        }
        main.resume();
        ShadowLooper.idleMainLooper();
        // This is the latest dialog created, which may be an earlier one if the resume showed
        // none, so a false isShowing means no prompt is on screen.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void menuInfoItemShowsTheInfoPage() {
        ActivityController<MainActivity> main = Screens.startMain();
        // Item 0 opens the search bar, and item 1 starts InfoActivity.
        chooseFromMenu(main.get(), 0);
        assertEquals(View.VISIBLE, main.get().findViewById(ViewIds.search_back_layout).getVisibility());

        chooseFromMenu(main.get(), 1);
        Intent intent = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<InfoActivity> controller = Robolectric.buildActivity(InfoActivity.class, intent).setup();
        InfoActivity info = controller.get();
        String text = info.getString(nl.norrorex.fk.R.string.info_text);
        assertNotNull(Screens.withText(info.findViewById(ViewIds.infoContainer), text));

        info = controller.recreate().get();
        // After recreation the container holds exactly one child, so the info content is not added
        // a second time.
        assertEquals(1, ((ViewGroup) info.findViewById(ViewIds.infoContainer)).getChildCount());
        info.onBackPressed();
        assertTrue(info.isFinishing());
    }

    @Test
    public void laterDayAsksForARatingAndRateOpensTheStore() {
        // A stored time one day old makes this start count as a later day, so the prompt shows at
        // once.
        TimestampStore.saveTimestamp(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - DAY);
        ActivityController<MainActivity> main = Screens.startMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.get().getString(StringIds.rating_text),
                Shadows.shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
        // Once the user has chosen to rate, another day passing brings no new prompt.
        assertFalse(resumeLater(main, DAY).isShowing());
    }

    @Test
    public void noThanksNeverAsksAgainAndAskAgainAsksOnAnotherDay() {
        TimestampStore.saveTimestamp(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - DAY);
        ActivityController<MainActivity> main = Screens.startMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // The neutral button asks again later: a resume on the same day shows nothing, and a
        // resume after a further day shows the prompt again.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(resumeLater(main, 0).isShowing());
        dialog = resumeLater(main, DAY);
        assertTrue(dialog.isShowing());

        // The negative button declines for good, so even a later day shows no prompt.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(resumeLater(main, DAY).isShowing());
    }
}
