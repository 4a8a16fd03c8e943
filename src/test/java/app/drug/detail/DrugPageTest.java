/*
 * Tests the drug page end to end under Robolectric. It goes from tapping a name in the main list,
 * through the header with its preparation card, marks and section buttons, to each section page
 * and back. Helpers read text and visibility by id, list the titles in the button bar, and open a
 * section by clicking its button and idling the main looper so the page change lands.
 * Paracetamol's file has every section and a side-effect table, while ibuprofen's has no table and
 * shows the Bijlage notice.
 */
package app.drug.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import nl.norrorex.fk.Screens;
import nl.norrorex.fk.ui.FKAndroidActivity;
import nl.norrorex.fk.ui.main.MainActivity;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class DrugPageTest {

    /**
     * The same paths come back in the "file" extra of the intents the app starts.
     */
    private static final String PARACETAMOL = "full/1/paracetamol.xml";
    private static final String IBUPROFEN = "full/2/ibuprofen.xml";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<String> buttons(FKAndroidActivity page) {
        LinearLayout bottom = (LinearLayout) page.findViewById(ViewIds.bottomLayout);
        List<String> titles = new ArrayList<>();
        // Each child of the bar must be a TextView. A count of ten later means the header with all
        // its buttons is showing again.
        for (int i = 0; i < bottom.getChildCount(); i++) {
            titles.add(((TextView) bottom.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static View open(FKAndroidActivity page, String section) {
        Screens.withText(page.findViewById(ViewIds.bottomLayout), section).performClick();
        ShadowLooper.idleMainLooper();
        return page.findViewById(ViewIds.fragmentContainer);
    }

    @Test
    public void tapOnANameShowsTheDrugPage() {
        ActivityController<MainActivity> main = Screens.startMain();
        // Tapping the Pijnweg row must open paracetamol's file, so this list row maps a
        // preparation's name to its drug file.
        Intent intent = Screens.tapRow(main.get(), (ListView) main.get().findViewById(ViewIds.list), "Pijnweg");
        assertEquals(PARACETAMOL, intent.getStringExtra("file"));

        FKAndroidActivity page = Screens.openDrug(intent).get();
        assertEquals("paracetamol", text(page.findViewById(ViewIds.fragmentContainer), ViewIds.titleView));
        assertEquals("N02BE01", text(page.findViewById(ViewIds.fragmentContainer), ViewIds.subtitleView));
        // The first card made by SectionAdapter, with its name, holder and marks.
        View preparation = ((LinearLayout) page.findViewById(ViewIds.topLayout)).getChildAt(0);
        assertEquals("Pijnweg", text(preparation, ViewIds.sectionName));
        assertEquals("Voorbeeld Farma", text(preparation, ViewIds.sectionHolder));
        assertTrue(shown(preparation, ViewIds.markSevere));
        assertTrue(shown(preparation, ViewIds.markReported));
        assertTrue(shown(preparation, ViewIds.markCritical));
        assertFalse(shown(preparation, ViewIds.markPrimary));
        assertFalse(shown(preparation, ViewIds.markContraindicated));
        // Paracetamol has all ten sections, and the buttons follow this order.
        assertEquals(Arrays.asList("Advies", "Indicaties", "Dosering", "Bijwerkingen", "Interacties",
                "Zwangerschap/Lactatie", "Contra-Indicaties", "Waarschuwingen/Voorzorgen", "Overdosering",
                "Eigenschappen"), buttons(page));
        assertFalse(shown(page.findViewById(ViewIds.fragmentContainer), ViewIds.bijlageText));
    }

    @Test
    public void eachSectionButtonOpensItsPageAndBackReturns() {
        Screens.startMain();
        ActivityController<FKAndroidActivity> controller = Screens.openDrug(PARACETAMOL);
        FKAndroidActivity page = controller.get();
        // Each pair is a button title and a piece of HTML that its page must contain.
        String[][] sections = {
            {"Advies", "Eerste keus bij lichte pijn."},
            {"Indicaties", "<li>hoofdpijn</li>"},
            {"Dosering", "500 mg per keer"},
            {"Bijwerkingen", "<i>Huid:</i> Huiduitslag"},
            {"Interacties", "Voorzichtig met alcohol."},
            {"Zwangerschap/Lactatie", "moedermelk"},
            {"Contra-Indicaties", "Ernstige leverfunctiestoornis."},
            {"Waarschuwingen/Voorzorgen", "Niet langer dan nodig gebruiken."},
            {"Overdosering", "<i>Symptomen</i>: misselijkheid en braken"},
            {"Eigenschappen", "Resorptie: snel en volledig"},
        };
        for (String[] section : sections) {
            View shown = open(page, section[0]);
            assertNotNull(section[0], Screens.withText(shown, section[0]));
            assertTrue(section[0], Screens.html(shown).contains(section[1]));

            View back = shown.findViewById(ViewIds.backButton);
            (back != null ? back : shown.findViewById(ViewIds.b_detail_back)).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(10, buttons(page).size());
        }
        page.findViewById(ViewIds.backButton).performClick();
        // Back on the header itself closes the drug page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void recreatedPageShowsOneDrugPageAndItsSectionsStillGoBack() {
        Screens.startMain();
        ActivityController<FKAndroidActivity> controller = Screens.openDrug(PARACETAMOL);
        // Recreating restores the page's state, and the container must then hold one page, not a
        // restored one and a new one side by side.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        FKAndroidActivity page = controller.get();
        assertEquals(1, ((ViewGroup) page.findViewById(ViewIds.fragmentContainer)).getChildCount());

        open(page, "Dosering");
        // System back must also close a section opened after recreation.
        page.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(10, buttons(page).size());
    }

    @Test
    public void pageOpenedWithoutAFileStaysEmptyAndGoesBack() {
        // With no file the page still builds, and its back button still finishes it.
        FKAndroidActivity page = Screens.openDrug(new Intent()).get();
        page.findViewById(ViewIds.backButton).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pagesShowTheirPartsOfTheFile() {
        Screens.startMain();
        FKAndroidActivity page = Screens.openDrug(PARACETAMOL).get();
        // parseSamenstelling: a row per form, with its strengths, units, package, type and remarks.
        LinearLayout rows = (LinearLayout) page.findViewById(ViewIds.sectionRows);
        // Traced through buildRow: the type gives "UR: ", then come the form, the strengths with
        // their units, and the package in parentheses.
        assertEquals("UR: tablet 500 mg, 1000 mg (doos)", ((TextView) rows.getChildAt(0)).getText().toString());
        // This row has no package part, since there are no parentheses. Everything after the unit
        // comes from the remark, which buildRow appends with no separator.
        assertEquals("AV: zetpil 250 mg.\nzonder recept",
                ((TextView) rows.getChildAt(1)).getText().toString());

        String overdose = Screens.html(open(page, "Overdosering"));
        // The overdose text keeps its span markup.
        assertTrue(overdose.contains("toedienen</span>"));
        page.onBackPressed();
        ShadowLooper.idleMainLooper();

        String properties = Screens.html(open(page, "Eigenschappen"));
        assertTrue(properties.contains("Remt de prostaglandinesynthese"));
        // Sub markup in the properties text reaches the page unchanged.
        assertTrue(properties.contains("T<sub>1/2el</sub> = 2 uur"));
        assertTrue(properties.contains("Overig: wordt in de lever omgezet"));
        page.onBackPressed();
        ShadowLooper.idleMainLooper();

        View sideEffects = open(page, "Bijwerkingen");
        TabLayout tabs = (TabLayout) sideEffects.findViewById(ViewIds.tabLayout);
        // With a side-effect table, the page shows exactly two tabs, in this order.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Per Frequentie", tabs.getTabAt(0).getText().toString());
        assertEquals("Per Tractus", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void drugWithoutSideEffectTableHasOnePageAndBijlageNotice() {
        Screens.startMain();
        FKAndroidActivity page = Screens.openDrug(IBUPROFEN).get();
        assertTrue(shown(page.findViewById(ViewIds.fragmentContainer), ViewIds.bijlageText));
        View preparation = ((LinearLayout) page.findViewById(ViewIds.topLayout)).getChildAt(0);
        // Ibuprofen's flags give the opposite marks to paracetamol's for primary, contraindicated
        // and critical.
        assertTrue(shown(preparation, ViewIds.markPrimary));
        assertTrue(shown(preparation, ViewIds.markContraindicated));
        assertFalse(shown(preparation, ViewIds.markCritical));

        View sideEffects = open(page, "Bijwerkingen");
        // Without a table the tabs are hidden, and the page shows the side-effect text as it is.
        assertFalse(sideEffects.findViewById(ViewIds.tabLayout).getVisibility() == View.VISIBLE);
        assertTrue(Screens.html(sideEffects).contains("Maagklachten komen vaak voor."));
    }
}
