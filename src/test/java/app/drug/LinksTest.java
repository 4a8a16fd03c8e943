/*
 * Drives link handling on drug pages under Robolectric. It opens ibuprofen's Interacties page,
 * feeds URLs to the row web view's client and reads the intent the activity would start. The
 * checks cover how links in paragraph text are built, which URLs open another drug page with or
 * without a section, redirect files that forward to their target, and the notice that opens the
 * Bijlage 2 page.
 */
package app.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import medicine.MedicineContract;
import nl.norrorex.fk.Screens;
import nl.norrorex.fk.ui.BijlAge2Activity;
import nl.norrorex.fk.ui.FKAndroidActivity;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /** Opens ibuprofen's Interacties page, whose text holds each link form and a shared text. */
    private static View interactions(FKAndroidActivity page) {
        // Idling the main looper after the click lets the page change finish before the container
        // is read.
        Screens.withText(page.findViewById(ViewIds.bottomLayout), "Interacties").performClick();
        ShadowLooper.idleMainLooper();
        return page.findViewById(ViewIds.fragmentContainer);
    }

    private static WebView firstWebView(View page) {
        ListView list = (ListView) page.findViewById(ViewIds.detailList);
        // Calling getView with a null convertView builds a fresh row 0, whose web view holds the
        // client that ItemAdapter set.
        return (WebView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.itemWebView);
    }

    private static Intent follow(FKAndroidActivity page, WebView webView, String url) {
        // The client must report every URL as handled. The next started activity is null when it
        // started none.
        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        return Shadows.shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void linkOpensTheOtherDrugAtItsSection() {
        Screens.startMain();
        FKAndroidActivity page = Screens.openDrug("full/2/ibuprofen.xml").get();
        // The name before "#" is looked up to paracetamol's file path, and the part after "#"
        // travels as "inner".
        Intent intent = follow(page, firstWebView(interactions(page)), "fake://paracetamol#Dosering");
        assertEquals("full/1/paracetamol.xml", intent.getStringExtra("file"));
        assertEquals("Dosering", intent.getStringExtra("inner"));

        // Opening the drug with that intent shows its Dosering section directly, with the dosing
        // text.
        View shown = Screens.openDrug(intent).get().findViewById(ViewIds.fragmentContainer);
        assertNotNull(Screens.withText(shown, "Dosering"));
        assertTrue(Screens.html(shown).contains("500 mg per keer"));
    }

    @Test
    public void paraTextMakesEachLinkFormAndPullsTheSharedText() {
        Screens.startMain();
        FKAndroidActivity page = Screens.openDrug("full/2/ibuprofen.xml").get();
        String html = Screens.html(interactions(page));
        assertTrue(html.contains("Zie ook <a href=\"paracetamol#Dosering\">Dosering</a>, "
                + "<a href=\"paracetamol#\">paracetamol</a> en een andere tekst."));
        assertTrue(html.contains("<p><p>Combineer niet met andere pijnstillers."));
        // The shared text is longer than one 4096-byte read, and "ë" stands across the two.
        assertTrue(html.contains("de ideeën van de patiënt."));
    }

    @Test
    public void linkClientOpensKnownFilesOnlyAndAnAnchorOnlyWhenGiven() {
        Screens.startMain();
        FKAndroidActivity page = Screens.openDrug("full/2/ibuprofen.xml").get();
        WebView webView = firstWebView(interactions(page));

        Intent intent = follow(page, webView, "fake://paracetamol#");
        assertEquals("full/1/paracetamol.xml", intent.getStringExtra("file"));
        // An empty anchor opens the file without an "inner" extra.
        assertFalse(intent.hasExtra("inner"));

        assertNull(follow(page, webView, "fake://onbekend#Dosering"));
        assertNull(follow(page, webView, "https://example.org/paracetamol"));
    }

    @Test
    public void redirectFileOpensTheFileItNames() {
        Screens.startMain();
        ActivityController<FKAndroidActivity> redirect = Screens.openDrug("full/verwijzing_paracetamol.xml");
        Intent intent = Shadows.shadowOf(redirect.get()).getNextStartedActivity();
        // The redirect page starts its target's page and then finishes.
        assertEquals("full/1/paracetamol.xml", intent.getStringExtra("file"));
        assertTrue(redirect.get().isFinishing());
    }

    @Test
    public void redirectSkipsItsOwnPath() {
        // A row of the redirect file itself that comes before its target's rows.
        ContentValues own = new ContentValues();
        own.put("path", "full/verwijzing_paracetamol.xml");
        own.put("name", "paracetamol");
        // The row goes through the content resolver before startMain. It has a path and a name but
        // no type, and the redirect must still land on paracetamol's own file.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MedicineContract.CONTENT_URI, own);
        Screens.startMain();

        ActivityController<FKAndroidActivity> redirect = Screens.openDrug("full/verwijzing_paracetamol.xml");
        Intent intent = Shadows.shadowOf(redirect.get()).getNextStartedActivity();
        assertEquals("full/1/paracetamol.xml", intent.getStringExtra("file"));
    }

    @Test
    public void bijlageNoticeOpensTheBijlagePage() throws InterruptedException {
        Screens.startMain();
        FKAndroidActivity page = Screens.openDrug("full/2/ibuprofen.xml").get();
        View notice = page.findViewById(ViewIds.bijlageText);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 5) is enough, so the notice reacts when touched down, not
        // only on a full click.
        notice.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Intent intent = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(BijlAge2Activity.class.getName(), intent.getComponent().getClassName());

        BijlAge2Activity bijlage = Robolectric.buildActivity(BijlAge2Activity.class, intent).setup().get();
        View loading = bijlage.findViewById(ViewIds.loadingView);
        // The page is polled for at most 100 rounds of 20 ms while the loading view is visible.
        // Idling the main looper lets the loaded text be delivered.
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, loading.getVisibility());
        WebView webView = (WebView) bijlage.findViewById(ViewIds.webView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The loaded HTML must include the appendix title.
        assertTrue(Shadows.shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Bijlage 2"));

        bijlage.findViewById(ViewIds.backButton).performClick();
        assertTrue(bijlage.isFinishing());
    }
}
