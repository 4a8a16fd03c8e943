package app.drug.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.drug.DescriptionItem;
import res.LayoutIds;
import res.ViewIds;

public class DescriptionsFragment extends BaseDetailFragment {
    /**
     * Items go straight into the field. If they are null, BaseDetailFragment falls back to the
     * newest sectionDescriptions entry.
     */
    public static DescriptionsFragment newInstance(DescriptionItem[] items) {
        DescriptionsFragment fragment = new DescriptionsFragment();
        fragment.descriptions = items;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before super.onActivityCreated so the base class takes its list path.
        listView = (ListView) getView().findViewById(ViewIds.descriptionList);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentDescriptions, container, false);
    }

}
