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

public class InteractionsFragment extends BaseDetailFragment {
    private Drug drug;
    
    public static InteractionsFragment newInstance(Drug drug){
        InteractionsFragment fragment = new InteractionsFragment();
        fragment.setDrug(drug);
        return fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {

        // Must be set before super.onActivityCreated, which decides list mode and back-button wiring from these
        // fields.
        backButton = (Button)getView().findViewById(ViewIds.backButton);
        listView = (ListView)getView().findViewById(ViewIds.detailList);
        super.onActivityCreated(savedInstanceState);
        TextView titleText = (TextView) getView().findViewById(ViewIds.title);
        titleText.setText("Interacties");

        if(drug!=null) {
            // Built after super.onActivityCreated so it replaces any fallback items restored there.
            descriptions = new DescriptionItem[] {
                    new DescriptionItem(){
                        public String getText() {
                            // The drug is read on every call, so the adapter and onSaveInstanceState get its
                            // current text.
                            return drug.getInteractionText();
                        }

                        public boolean isFlagged() {
                            return true;
                        }
                    }
            };
            // Replaces the newest sectionDescriptions entry for later fallback. Needs at least one entry
            // already present.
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
