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

public class WarningsFragment extends BaseDetailFragment {
    private Drug drug;
    public static WarningsFragment newInstance(Drug drug){
        WarningsFragment fragment = new WarningsFragment();
        fragment.setDrug(drug);
        return fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before super.onActivityCreated so the base class uses list mode and attaches the back handler.
        backButton = (Button)getView().findViewById(ViewIds.backButton);
        listView = (ListView)getView().findViewById(ViewIds.detailList);
        super.onActivityCreated(savedInstanceState);
        TextView titleText = (TextView) getView().findViewById(ViewIds.title);
        titleText.setText("Waarschuwingen/Voorzorgen");

        if(drug!=null) {
            // Replaces any items super.onActivityCreated restored from sectionDescriptions with the drug's warnings.
            descriptions = new DescriptionItem[] {
                    new DescriptionItem(){
                        public String getText() {
                            // Reads the drug on each call instead of caching.
                            return drug.getWarnings();
                        }

                        public boolean isFlagged() {
                            return true;
                        }
                    }
            };
            // Overwrites the newest sectionDescriptions entry so a later instance without a drug falls back
            // here. The list must be non-empty.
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
}
