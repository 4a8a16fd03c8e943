/*
 * Tests the Drug model with plain JUnit: the order of the section titles it reports, and how
 * side-effect monograph entries are grouped in two ways into description items. texts() reduces
 * items to their getText values so whole arrays can be compared at once.
 */
package app.drug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class DrugModelTest {

    private static String[] texts(DescriptionItem[] items) {
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = items[i].getText();
        }
        return texts;
    }

    @Test
    public void sectionTitlesFollowTheFixedOrderOfPresentSections() {
        Drug drug = new Drug();
        drug.setProperties("p");
        drug.setLactation("l");
        drug.setDosage("d");
        drug.addAdvice(new Advice());
        drug.setMonographNote("n");
        drug.setWarnings("w");
        // Six parts set in one order come back as six titles in another order, so the order
        // belongs to Drug, not to the calls.
        assertEquals(Arrays.asList("Advies", "Dosering", "Bijwerkingen", "Zwangerschap/Lactatie",
                "Waarschuwingen/Voorzorgen", "Eigenschappen"), drug.getSectionTitles());
    }

    @Test
    public void monographGroupsByDrugAndByHeadingWithTheNoteLast() {
        Drug drug = new Drug();
        drug.addMonographEntry(1, "Zelden", "rash", "Skin");
        drug.addMonographEntry(3, "Soms", "nausea", "Gut");
        drug.addMonographEntry(1, "Zelden", "itch", "Skin");
        drug.addMonographEntry(1, "Zelden", "colic", "Gut");
        drug.setMonographNote("note");
        assertTrue(drug.hasMonograph());

        DescriptionItem[] byDrug = drug.getDrugSections();
        // Grouped by drug, the entry added with 3 forms its own section headed Soms. The three
        // added with 1 share the last group, where Gut comes before Skin and Skin's effects are
        // joined by ", " in the order they were added. The note follows with no heading.
        assertArrayEquals(new String[] {
            "<p><i>Gut:</i> nausea</p>",
            "<p><i>Gut:</i> colic</p><p><i>Skin:</i> rash, itch</p>",
            "note"}, texts(byDrug));
        assertEquals("Soms", ((MonographSections.Section) byDrug[0]).getHeading());
        assertTrue(byDrug[1] instanceof LastDrugGroup);
        assertNull(((MonographSections.Section) byDrug[2]).getHeading());

        DescriptionItem[] byHeading = drug.getHeadingSections();
        // Grouped by heading, the first, flagged section lists Soms then Zelden. The second,
        // headed Skin, lists Zelden once with both of its effects. The note again comes last.
        assertArrayEquals(new String[] {
            "<p><i>Soms:</i> nausea</p><p><i>Zelden:</i> colic",
            "<p><i>Zelden:</i> rash, itch",
            "note"}, texts(byHeading));
        assertEquals("Skin", ((MonographSections.Section) byHeading[1]).getHeading());
        assertTrue(byHeading[0].isFlagged());

        Drug withoutNote = new Drug();
        withoutNote.addMonographEntry(1, "Zelden", "rash", "Skin");
        // Without a note, one entry gives exactly one section in each grouping and no trailing
        // item.
        assertArrayEquals(new String[] {"<p><i>Skin:</i> rash</p>"}, texts(withoutNote.getDrugSections()));
        assertArrayEquals(new String[] {"<p><i>Zelden:</i> rash"}, texts(withoutNote.getHeadingSections()));
    }
}
