/*
 * Shows an array of description items as list rows, each with a heading above the item's HTML in a
 * web view. getView reuses a recycled row when it is given one and picks the heading by the item's
 * runtime type. It sets the text size from the display rotation, then loads the wrapped HTML
 * through a new link client. The context and the array are kept as passed, and each row's position
 * is also its id.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.drug.ArticleLinkClient;
import app.drug.DescriptionItem;
import app.drug.MonographSections;
import app.drug.detail.DosageFragment;
import app.drug.detail.MedicineDetailFragment;
import res.LayoutIds;
import res.ViewIds;

/**
 * One row per item: its heading, where it has one, over its text in a web view whose links go
 * through an ArticleLinkClient.
 */
public class ItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Indexed directly by getCount, getItem and getView, so a change to one of its elements shows
     * the next time that row is built.
     */
    private final DescriptionItem[] items;

    public ItemAdapter(Context context, DescriptionItem[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names the same item only while the array does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row can be filled again safely, because the heading text, its visibility, the
        // client and the page are all set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutIds.itemDescription, parent, false);
        DescriptionItem item = items[position];

        // Only sections and dosage items can give a heading. Any other item leaves it null, which
        // hides the heading view in the same way as a null from those two types.
        String heading = null;
        if (item instanceof MonographSections.Section) {
            heading = ((MonographSections.Section) item).getHeading();
        } else if (item instanceof DosageFragment.DosageItem) {
            heading = ((DosageFragment.DosageItem) item).getHeading();
        }
        TextView headingView = (TextView) view.findViewById(ViewIds.itemHeading);
        headingView.setText(heading);
        // GONE lets a row without a heading take no space. Setting VISIBLE again is needed when a
        // recycled row had been hidden.
        headingView.setVisibility(heading == null ? View.GONE : View.VISIBLE);

        // Quarter turns get text size 18, as on the properties page.
        int orientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getOrientation();
        // getOrientation gives the rotation 0 to 3, so 1 and 3 get 18 and 0 and 2 get 15. For
        // example, an upside-down screen (2) keeps 15.
        int textSize = (orientation % 2 == 1) ? 18 : 15;
        WebView webView = (WebView) view.findViewById(ViewIds.itemWebView);
        // Each row gets a fresh client bound to this adapter's context, so a recycled row never
        // keeps a client from an earlier use.
        webView.setWebViewClient(new ArticleLinkClient(context));
        webView.loadDataWithBaseURL("fake://",
                MedicineDetailFragment.wrapHtml(item.getText(), item.isFlagged(), textSize),
                "text/html", "utf-8", "fake://");
        return view;
    }
}
