/*
 * Shared base for the drug detail pages: onActivityCreated picks the items to show, then renders
 * them either into a ListView through ItemAdapter or into two web views as HTML, and wires the
 * back button. Subclasses choose the mode by assigning listView and backButton before calling
 * super, and may set descriptions themselves. When descriptions is still null, the newest array in
 * the static TimestampStore.sectionDescriptions list is reused, so instances share state through
 * that list. onSaveInstanceState writes the items' text and flags into the bundle.
 */
package app.drug.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.adapter.ItemAdapter;
import app.drug.ArticleLinkClient;
import app.drug.DescriptionItem;
import res.StringIds;
import res.ViewIds;
import medicine.TimestampStore;

abstract public class BaseDetailFragment extends Fragment {
    protected Button backButton;
    protected DescriptionItem[] descriptions;
    protected ItemAdapter adapter;
    protected ListView listView;
    protected String primaryHtml;
    protected String secondaryHtml;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created lazily; a fresh list is empty, so the fallback below finds nothing on first use.
        if(TimestampStore.sectionDescriptions == null){
            TimestampStore.sectionDescriptions = new ArrayList<>();
        }
        // Fall back to the most recently stored items when none were set
        if(descriptions == null && TimestampStore.sectionDescriptions.size()>0){
            // The last index is the newest entry; with three stored arrays, index 2 is used. The
            // stored element is cast back to DescriptionItem[].
            descriptions = (DescriptionItem[]) (TimestampStore.sectionDescriptions.get(TimestampStore.sectionDescriptions.size()-1));
            System.err.println("empty list!!!");
        }
        // A non-null listView selects list mode; otherwise the layout is treated as the
        // two-web-view page.
        if(listView != null){
            if(descriptions != null) {
                adapter = new ItemAdapter(getActivity(), descriptions);
                listView.setAdapter(adapter);
            }
        } else if(descriptions != null){
            ArticleLinkClient linkClient = new ArticleLinkClient(getActivity());
            WebView webView = (WebView) getView().findViewById(ViewIds.primaryWebView);
            WebView secondaryWebView = (WebView) getView().findViewById(ViewIds.secondaryWebView);
            // Web mode reads index 0 and index 1, so descriptions needs at least two items here;
            // index 0 feeds the primary view and index 1 the secondary one.
            if(descriptions[0].getText()!= null) {
                TextView primaryHeading = (TextView) getView().findViewById(ViewIds.primaryHeading);
                primaryHeading.setVisibility(View.GONE);
                primaryHtml = descriptions[0].getText();
                if(primaryHtml == null){
                    webView.setVisibility(View.GONE);
                    getView().findViewById(ViewIds.primaryContainer).setVisibility(View.GONE);
                } else {
                    webView.setWebViewClient(linkClient);
                    primaryHeading.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    getView().findViewById(ViewIds.primaryContainer).setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL("fake://", primaryHtml, "text/html", "utf-8", "fake://");
                }
            }

            if(descriptions[1].getText() != null){
                secondaryWebView.setWebViewClient(linkClient);
                secondaryHtml = descriptions[1].getText();
                getView().findViewById(ViewIds.secondaryHeading).setVisibility(View.VISIBLE);
                secondaryWebView.loadDataWithBaseURL("fake://", secondaryHtml, "text/html", "utf-8", "fake://");
                ((TextView)getView().findViewById(ViewIds.secondaryHeading)).setText("Zwangerschap/Lactatie");
            } else {
                secondaryWebView.setVisibility(View.GONE);
                getView().findViewById(ViewIds.secondaryContainer).setVisibility(View.GONE);
                getView().findViewById(ViewIds.secondaryHeading).setVisibility(View.GONE);
            }
        }

        // Only pages that assigned a back button get the handler; a tap forwards to the activity's
        // back handling.
        if(backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                   getActivity().onBackPressed();
                }
            });
            backButton.setText(StringIds.back);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Text and flag are saved as two parallel arrays keyed "descs" and "colors"; for two
        // items, text[1] and colors[1] come from the same item. Nothing is written when
        // descriptions is null.
        if(descriptions !=null) {
            String[] text= new String[descriptions.length];
            boolean[] colors= new boolean[descriptions.length];
            for (int i=0;i<descriptions.length;i++){
                text[i] =  descriptions[i].getText();
                colors[i] =  descriptions[i].isFlagged();
            }
            outState.putBooleanArray("colors", colors);
            outState.putStringArray("descs", text);

        }
    }
}
