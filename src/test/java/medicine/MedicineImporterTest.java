/*
 * Runs the importer over the "full" asset folder in Robolectric's application and reads back every
 * row the content provider then holds, as "path|name|type" strings. The expected list fixes which
 * files become rows, which names each file yields and which group label each row carries, with
 * files that sit beside the numbered folders getting an empty label.
 */
package medicine;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import java.util.Arrays;
import java.util.List;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MedicineImporterTest {

    @Test
    public void importsEachNameOfTheNumberedFoldersWithItsFileAndGroupLabel() {
        Context context = RuntimeEnvironment.getApplication();
        new MedicineImporter(context).importDirectory("full");

        List<String> rows = new ArrayList<>();
        // Ordering by path and then name makes the row order fixed, so the whole result can be
        // checked with one assertEquals against a list written in that same order.
        Cursor cursor = context.getContentResolver().query(MedicineContract.CONTENT_URI, null, null, null,
                "path, name");
        while (cursor.moveToNext()) {
            // A null column would be joined as the text "null", so the rows that end in "|" show
            // that those files store an empty type rather than none.
            rows.add(cursor.getString(cursor.getColumnIndex("path")) + "|"
                    + cursor.getString(cursor.getColumnIndex("name")) + "|"
                    + cursor.getString(cursor.getColumnIndex("type")));
        }
        cursor.close();
        // The "inl " file is left out; the verwijzing file lists the names of the file it names;
        // each stofnaam is a name of its own; the files beside the numbered folders come once.
        assertEquals(Arrays.asList(
                "full/1/paracetamol.xml|Pijnweg|Pijnstillers",
                "full/1/paracetamol.xml|coffeïne|Pijnstillers",
                "full/1/paracetamol.xml|paracetamol|Pijnstillers",
                "full/2/ibuprofen.xml|Ontstekweg|NSAID",
                "full/2/ibuprofen.xml|ibuprofen|NSAID",
                "full/algemene_tekst_pijnstillers.xml|Algemene tekst pijnstillers|",
                "full/verwijzing_paracetamol.xml|Pijnweg|",
                "full/verwijzing_paracetamol.xml|coffeïne|",
                "full/verwijzing_paracetamol.xml|paracetamol|"), rows);
    }
}
