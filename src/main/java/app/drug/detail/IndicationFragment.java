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

public class IndicationFragment extends BaseDetailFragment {

    private Drug drug;
    public static IndicationFragment newInstance(Drug drug){
        IndicationFragment fragment = new IndicationFragment();
        fragment.setDrug(drug);
        return fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated because the base class reads them to choose list mode and attach
        // the back handler.
        backButton = (Button)getView().findViewById(ViewIds.backButton);
        listView = (ListView)getView().findViewById(ViewIds.detailList);
        super.onActivityCreated(savedInstanceState);
        TextView titleText = (TextView) getView().findViewById(ViewIds.title);
        titleText.setText("Indicaties");

        if(drug!=null) {
            // Replaces any fallback items loaded by super.onActivityCreated with the drug's indications.
            descriptions = new DescriptionItem[] {
                    new DescriptionItem(){
                        public String getText() {
                            // Reads the drug on each call rather than caching the text.
                            return drug.getIndications();
                        }

                        public boolean isFlagged() {
                            return true;
                        }
                    }
            };
            // Overwrites the newest sectionDescriptions entry so later fallbacks show these items. The list
            // must be non-empty, or set throws.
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
