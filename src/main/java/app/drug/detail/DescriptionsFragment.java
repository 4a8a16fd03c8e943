package app.drug.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.drug.DescriptionItem;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class DescriptionsFragment extends BaseDetailFragment {
    /**
     * Items go straight into the field. If they are null, BaseDetailFragment falls back to the
     * newest extraItems entry.
     */
    public static DescriptionsFragment newInstance(DescriptionItem[] items) {
        DescriptionsFragment fragment = new DescriptionsFragment();
        fragment.descriptions = items;
        return fragment;
    }

    @Override
    public void Q(Bundle savedInstanceState) {
        // Set before super.Q so the base class takes its list path.
        listView = (ListView) E().findViewById(ViewIds.descriptionList);
        super.Q(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentDescriptions, container, false);
        return view;
    }

}
