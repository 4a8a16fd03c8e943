/*
 * Shows a drug's pregnancy and lactation texts in two web views, each with a header and a divider
 * line, under a fixed title. The drug is passed in through newInstance and kept in a field.
 * onActivityCreated wraps each text as HTML at a font size chosen from the screen rotation, hides
 * a section whose wrapped HTML is null, and loads the other section into its web view. It then
 * builds two description items over the same HTML and writes them into the last slot of
 * TimestampStore.sectionDescriptions.
 */
package app.drug.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.drug.ArticleLinkClient;
import app.drug.DescriptionItem;
import app.drug.Drug;
import res.LayoutIds;
import res.ViewIds;
import medicine.TimestampStore;

public class PregnancyFragment extends BaseDetailFragment {
    private Drug data;

    /**
     * The drug is kept only in a field through setData, not in the fragment's argument Bundle.
     */
    public static PregnancyFragment newInstance(Drug data) {
        PregnancyFragment fragment = new PregnancyFragment();
        fragment.setData(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_detail_pregnancy, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // backButton is assigned before super.onActivityCreated runs, so the base implementation
        // already sees it.
        backButton = (Button)getView().findViewById(ViewIds.b_detail_back);
        super.onActivityCreated(savedInstanceState);

        TextView tv = (TextView)getView().findViewById(ViewIds.tv_detail_title);
        tv.setText("Zwangerschap/Lactatie");

        final WebView webView = (WebView)getView().findViewById(ViewIds.tv_detail_pregancy);
        final WebView lactationWebView = (WebView)getView().findViewById(ViewIds.tv_detail_lactation);

        final TextView pregnancyHeaderTV = (TextView)getView().findViewById(ViewIds.tv_pregnancy_header);
        final TextView lactationHeaderTV = (TextView)getView().findViewById(ViewIds.tv_lactation_header);
        pregnancyHeaderTV.setText("Zwangerschap");
        pregnancyHeaderTV.setVisibility(View.VISIBLE);
        // The lactation header is shown here only if the lactation view is visible in the inflated
        // layout. The data branch below decides its final state.
        if (lactationWebView.getVisibility() == View.VISIBLE) {
            lactationHeaderTV.setText("Lactatie");
            lactationHeaderTV.setVisibility(View.VISIBLE);
        }

        int fontSize = 15;
        // Display.getOrientation returns the rotation constant. Odd values (rotation 1 or 3, that
        // is 90 or 270 degrees) give 18, and even values keep 15.
        if (getActivity().getWindowManager().getDefaultDisplay().getOrientation() % 2 == 1)
            fontSize = 18;
        // Without a drug, the sections keep the state set above and no descriptions are stored.
        if (data != null) {
            // Set article handler
            ArticleLinkClient articleLinkClient = new ArticleLinkClient(getActivity());

            primaryHtml = MedicineDetailFragment.wrapHtml(data.getPregnancy(), true, fontSize);
            // A null result from wrapHtml hides the web view, its divider line and its header
            // together.
            if (primaryHtml == null) {
                webView.setVisibility(View.GONE);
                getView().findViewById(ViewIds.iv_detail_line_10).setVisibility(View.GONE);
                pregnancyHeaderTV.setVisibility(View.GONE);
            }
            else {
                webView.setWebViewClient(articleLinkClient);

                getView().findViewById(ViewIds.iv_detail_line_10).setVisibility(View.VISIBLE);
                pregnancyHeaderTV.setVisibility(View.VISIBLE);
                pregnancyHeaderTV.setText("Zwangerschap");

                webView.loadDataWithBaseURL("fake://", primaryHtml, "text/html", "utf-8", "fake://");
            }

            secondaryHtml = MedicineDetailFragment.wrapHtml(data.getLactation(), true, fontSize);
            // In the visible case, this branch leaves iv_detail_line_11 as the layout set it,
            // whereas the pregnancy branch sets its line visible.
            if (secondaryHtml == null) {
                lactationWebView.setVisibility(View.GONE);
                getView().findViewById(ViewIds.iv_detail_line_11).setVisibility(View.GONE);
                lactationHeaderTV.setVisibility(View.GONE);
            }
            else {
                lactationWebView.setWebViewClient(articleLinkClient);

                lactationHeaderTV.setVisibility(View.VISIBLE);
                lactationHeaderTV.setText("Lactatie");

                lactationWebView.loadDataWithBaseURL("fake://", secondaryHtml, "text/html", "utf-8", "fake://");
            }
            // The items read primaryHtml and secondaryHtml when called, not when built. Each
            // reports itself as neither header nor flagged and returns its HTML as its text, which
            // is null for a hidden section.
            descriptions = new DescriptionItem[] {
                new DescriptionItem() {
                    @Override
                    public boolean isHeader() { return false; }
                    @Override
                    public String getHtml() { return primaryHtml; }
                    @Override
                    public String getText() { return getHtml(); }
                    @Override
                    public boolean isFlagged() { return isHeader(); }
                },
                new DescriptionItem() {
                    @Override
                    public boolean isHeader() { return false; }
                    @Override
                    public String getHtml() { return secondaryHtml; }
                    @Override
                    public String getText() { return getHtml(); }
                    @Override
                    public boolean isFlagged() { return isHeader(); }
                }
            };
            // Replaces the last entry, so sectionDescriptions must hold at least one; on an empty list the
            // index would be -1.
            TimestampStore.sectionDescriptions.set(TimestampStore.sectionDescriptions.size() - 1, descriptions);
        }
    }

    public void setData(Drug data) {
        this.data = data;
    }
}
