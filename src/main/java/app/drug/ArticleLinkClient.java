/*
 * Intercepts every link clicked in a WebView. A link containing '#' is looked up in the medicine
 * content provider by file name and opened in FKAndroidActivity, with the part after '#' passed as
 * the anchor.
 */
package app.drug;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import medicine.MedicineContract;
import nl.norrorex.fk.ui.FKAndroidActivity;

public class ArticleLinkClient extends WebViewClient {

    private Context context = null;

    public ArticleLinkClient(Context c) {
        context = c;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Links without '#' do nothing here, and because true is returned below, the WebView loads
        // no URL itself.
        if(url.contains("#")) {

            String[] urlParts = url.split("#");
            String file = urlParts[0].substring(7); // skip the fixed-length link prefix
            String anchor = null;
            // A trailing '#' leaves one part after split, and several '#' leave more than two, so
            // the anchor stays null in both cases.
            if(urlParts.length == 2) {
                anchor = urlParts[1];
            }

            // single quotes doubled so the file name stays inside the SQL literal
            String query = "path LIKE '%"+file.replaceAll("'","''")+"%'";
            ContentResolver cr = context.getContentResolver();
            Uri uri = MedicineContract.CONTENT_URI;
            Cursor c = cr.query(uri, null, query, null, null);
            // Only the first row whose path contains the file name is used; with no match, nothing
            // opens.
            if (c.moveToFirst()) {

                String path = c.getString(c.getColumnIndex("path"));

                Intent i = new Intent(context, FKAndroidActivity.class);
                i.putExtra("file", path);
                if(anchor != null) {
                    i.putExtra("inner", anchor);
                }
                context.startActivity(i);
            }
            c.close();
        }

        return true;
    }
}
