package app.drug.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ItemAdapter;
import app.drug.Advice;
import app.drug.Drug;
import res.LayoutIds;
import res.ViewIds;
import medicine.TimestampStore;

public class AdviceFragment extends BaseDetailFragment{
    private Drug drug;
    public static AdviceFragment newInstance(Drug drug){
        AdviceFragment fragment = new AdviceFragment();
        fragment.setDrug(drug);
        return fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Both views must be assigned before super.onActivityCreated, which uses them to choose list mode and wire
        // the back button.
        backButton = (Button)getView().findViewById(ViewIds.backButton);
        listView = (ListView)getView().findViewById(ViewIds.detailList);
        super.onActivityCreated(savedInstanceState);
        TextView titleText = (TextView) getView().findViewById(ViewIds.title);
        titleText.setText("Advies");

        if(drug!=null) {
            Advice[] lines = new Advice[drug.getAdvices().size()];
            // The presized array is filled and returned, which the Advice[] cast relies on.
            descriptions = (Advice[]) drug.getAdvices().toArray(lines);
            // Replaces the newest sectionDescriptions entry so later fallbacks show these items. The list
            // must be non-empty here, or set throws.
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
