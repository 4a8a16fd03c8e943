/*
 * Shows a drug's properties, pharmacokinetics and usage in three web views rather than a list.
 * After the base class runs, it wraps the properties and the joined kinetics label/value pairs in
 * HTML sized for the screen rotation, loads them, and hides each section whose data is missing. It
 * then saves a three-item array as the newest sectionDescriptions entry, so a later base-class
 * fallback can show properties as primary and kinetics as secondary.
 */
package app.drug.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import app.drug.ArticleLinkClient;
import app.drug.DescriptionItem;
import app.drug.Drug;
import res.LayoutIds;
import res.ViewIds;
import medicine.TimestampStore;

/**
 * Web-view detail page. It sets no listView, so super.onActivityCreated takes the web path whenever descriptions
 * is non-null.
 */
public class PropertiesFragment extends BaseDetailFragment{

    private Drug drug;
    private String kineticsHtml;
    private String propertiesHtml;

    public static PropertiesFragment newInstance(Drug drug){
        PropertiesFragment fragment = new PropertiesFragment();
        fragment.setDrug(drug);
        return fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated so the base class attaches the back handler.
        backButton = (Button)getView().findViewById(ViewIds.backButton);
        // Runs before descriptions is rebuilt below, so the base web path works on whatever
        // descriptions held at that point, which may be the newest stored entry; the same views
        // are then loaded again from the drug.
        super.onActivityCreated(savedInstanceState);
        TextView titleText = (TextView) getView().findViewById(ViewIds.title);
        titleText.setText("Eigenschappen");

        WebView webView = (WebView) getView().findViewById(ViewIds.primaryWebView);
        WebView kineticsWebView = (WebView) getView().findViewById(ViewIds.secondaryWebView);
        WebView usageWebView = (WebView) getView().findViewById(ViewIds.usageWebView);
        TextView propertiesSubHeading = (TextView) getView().findViewById(ViewIds.primaryHeading);
        TextView kineticsSubHeading = (TextView) getView().findViewById(ViewIds.secondaryHeading);
        propertiesSubHeading.setVisibility(View.GONE);

        kineticsSubHeading.setText("Kinetische gegevens");
        // Display rotation values run 0 to 3, so odd values mean a quarter turn: rotation 1 gives
        // rotated true and size 18, rotation 2 gives 15.
        int orientation = getActivity().getWindowManager().getDefaultDisplay().getOrientation();
        boolean rotated = (orientation%2 == 1);
        int textSize = rotated ? 18:15;

        if(drug != null) {
            ArticleLinkClient linkClient = new ArticleLinkClient(getActivity());
            // The size chosen above is passed into the wrapped properties HTML; a null result
            // hides the primary section.
            propertiesHtml = MedicineDetailFragment.wrapHtml(drug.getProperties(), true, textSize);
            propertiesSubHeading.setVisibility(View.GONE);
            if(propertiesHtml == null){
                webView.setVisibility(View.GONE);
                getView().findViewById(ViewIds.primaryContainer).setVisibility(View.GONE);
            } else {
                webView.setWebViewClient(linkClient);
                webView.loadDataWithBaseURL("fake://", propertiesHtml, "text/html", "utf-8", "fake://");
            }

            // Usage HTML is loaded as is, without wrapHtml, and its container is made visible only
            // when usage exists.
            String usage = drug.getUsage();
            if(usage != null){
                usageWebView.setWebViewClient(linkClient);
                usageWebView.loadDataWithBaseURL("fake://", usage, "text/html", "utf-8", "fake://");
                getView().findViewById(ViewIds.usageContainer).setVisibility(View.VISIBLE);
            }

            List kineticsLabels = drug.getKineticsLabels();
            List kineticsValues = drug.getKineticsValues();
            // Only a null label list hides the kinetics section; an empty list runs the loop zero
            // times and loads the wrapped empty string.
            if(kineticsLabels == null){
                kineticsWebView.setVisibility(View.GONE);
                getView().findViewById(ViewIds.secondaryContainer).setVisibility(View.GONE);
                kineticsSubHeading.setVisibility(View.GONE);
            } else {
                String kinetics = "";
                // Joins both lists pairwise by index, so kineticsValues must be at least as long as
                // kineticsLabels. Example: ["A"] and ["B"] give "AB<p><p>".
                for(int i=0; i< kineticsLabels.size(); i++){
                    kinetics += kineticsLabels.get(i);
                    kinetics += kineticsValues.get(i);
                    kinetics += "<p><p>";

                }
                kineticsHtml = MedicineDetailFragment.wrapHtml(kinetics, true, textSize);
                kineticsWebView.setWebViewClient(linkClient);
                kineticsWebView.loadDataWithBaseURL("fake://", kineticsHtml, "text/html", "utf-8", "fake://");
                kineticsSubHeading.setText("Kinetische gegevens");
            }
            // Order matters: when this array is restored from sectionDescriptions, the base web path shows
            // index 0 as primary and index 1 as secondary.
            descriptions = new DescriptionItem[] {
                    new DescriptionItem(){
                        // Returns the field at call time, so it reflects propertiesHtml as last
                        // assigned by this fragment.
                        public String getText() {
                            return propertiesHtml;
                        }
                        public boolean isFlagged() {
                            return false;
                        }
                    },
                    new DescriptionItem(){
                        // kineticsHtml stays null when the label list was null, so this item then
                        // has no text and the base web path hides the secondary section.
                        public String getText() {
                            return kineticsHtml;
                        }
                        public boolean isFlagged() {
                            return false;
                        }
                    },
                    new DescriptionItem(){
                        // Reads usage from the drug on each call; the base web path uses only
                        // indexes 0 and 1, so this item is not displayed there.
                        public String getText() {
                            return drug.getUsage();
                        }
                        public boolean isFlagged() {
                            return false;
                        }
                    }
            };
            // Stores this array as the newest fallback entry. Needs a non-empty sectionDescriptions.
            TimestampStore.sectionDescriptions.set(TimestampStore.sectionDescriptions.size()-1, descriptions);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentProperties, container, false);
    }

    public void setDrug(Drug drug){
        this.drug = drug;
    }
}
