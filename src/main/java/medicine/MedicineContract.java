/*
 * Holds the content URI through which imported medicine rows are inserted.
 */
package medicine;

import android.net.Uri;

public interface MedicineContract
{
	Uri CONTENT_URI = Uri.parse("content://nl.norrorex.fk.utils.medicinecontentprovider/medicine");
}
