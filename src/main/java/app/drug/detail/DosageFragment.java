/*
 * Detail page that lists a drug's dosage as one flagged item headed by the brand name, using the
 * base class's list mode. When a drug is set, it replaces the base fallback items and stores its
 * own array as the newest sectionDescriptions entry; without a drug, the items the base class
 * restored stay shown.
 */
package app.drug.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ItemAdapter;
import app.drug.DescriptionItem;
import app.drug.Drug;
import res.LayoutIds;
import res.ViewIds;
import medicine.TimestampStore;

public class DosageFragment extends BaseDetailFragment{
    private Drug drug;
    public static DosageFragment newInstance(Drug drug){
        DosageFragment fragment = new DosageFragment();
        fragment.setDrug(drug);
        return fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated so the base class picks list mode and wires the back button.
        backButton = (Button)getView().findViewById(ViewIds.backButton);
        listView = (ListView)getView().findViewById(ViewIds.detailList);
        super.onActivityCreated(savedInstanceState);
        TextView titleText = (TextView) getView().findViewById(ViewIds.title);
        titleText.setText("Dosering");

        if(drug!=null) {
            // Built after super.onActivityCreated, so it replaces whatever fallback array the base
            // class had loaded.
            descriptions = new DescriptionItem[] {
                    new DosageItem(){
                        // Reads the drug on each call, so callers see its current dosage text.
                        public String getText() {
                            return drug.getDosage();
                        }

                        public boolean isFlagged() {
                            return true;
                        }

                        // The brand name heads the dosage text that getText carries.
                        public String getHeading(){
                            return drug.getBrandName();
                        }
                    }
            };
            // Overwrites the newest sectionDescriptions entry for later fallback. The list must already
            // hold at least one entry.
            TimestampStore.sectionDescriptions.set(TimestampStore.sectionDescriptions.size()-1, descriptions);
            adapter = new ItemAdapter(getActivity(), descriptions);
            listView.setAdapter(adapter);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentDetailList, container, false);
    }

    public void setDrug(Drug drug){
        this.drug = drug;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the enclosing fragment; it
     * adds getHeading to the DescriptionItem methods.
     */
    public abstract class DosageItem implements DescriptionItem{
        public abstract String getHeading();
    }
}
