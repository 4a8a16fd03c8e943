/*
 * Shows a drug's side-effect descriptions in a ViewPager, one DescriptionsFragment per page.
 * onViewCreated builds two tabbed pages from the drug's section arrays when it has a monograph, or
 * else a single page wrapping the monograph HTML with the tab strip hidden. onActivityCreated,
 * which runs after it in the fragment lifecycle, sets the title and wires the back button to the
 * activity's back handling.
 */
package app.drug.detail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.drug.DescriptionItem;
import app.drug.Drug;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

/**
 * Tab host for side-effect descriptions. Unlike the other detail pages it extends Fragment
 * directly and never touches TimestampStore.sectionDescriptions.
 */
public class SideEffectsFragment extends Fragment {
    protected Button backButton;
    private Drug drug;

    public static SideEffectsFragment newInstance(Drug drug){
        SideEffectsFragment fragment = new SideEffectsFragment();
        fragment.setDrug(drug);
        return fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        backButton = (Button)getView().findViewById(ViewIds.backButton);
        TextView titleText = (TextView) getView().findViewById(ViewIds.title);
        titleText.setText("Bijwerkingen");

        if(backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
            backButton.setText(StringIds.back);
        }
    }

    /**
     * Pages are fixed when the adapter is built; titles has two entries, which covers the one or
     * two pages created in onViewCreated.
     */
    class TabsPagerAdapter extends FragmentPagerAdapter {

        Fragment[] fragments;
        String titles[]= new String[] {"Per Frequentie", "Per Tractus"};

        public TabsPagerAdapter(FragmentManager fm, Fragment[] contents) {
            super(fm);
            fragments = contents;
        }

        @Override
        public Fragment getItem(int index) {
            return fragments[index];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentSideEffects, container, false);
    }

    public void setDrug(Drug drug){
        this.drug = drug;
    }

    /**
     * drug must be set before the view is created, since it is dereferenced here without a null
     * check.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = (ViewPager) view.findViewById(ViewIds.viewPager);

        TabLayout tabLayout = (TabLayout)view.findViewById(ViewIds.tabLayout);
        // Sized by hasMonograph: true gives two pages, false gives one.
        Fragment[] fragments = new Fragment[drug.hasMonograph()? 2:1];
        if(drug.hasMonograph()){
            fragments[0] = DescriptionsFragment.newInstance(drug.getDrugSections());
            fragments[1] = DescriptionsFragment.newInstance(drug.getHeadingSections());
        } else {
            // Copied to a final local so the anonymous item below can return it; it is read once
            // here, not on each getText call.
            final String monographHtml = drug.getMonographHtml();
            fragments[0] = DescriptionsFragment.newInstance(new DescriptionItem[]{
                    new DescriptionItem(){
                        public String getText() {
                            return monographHtml;
                        }

                        public boolean isFlagged() {
                            return true;
                        }
                    }
            });
            // With a single page the tab strip is hidden; setupWithViewPager below still runs on
            // it.
            tabLayout.setVisibility(View.GONE);

        }
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        viewPager.setAdapter(new TabsPagerAdapter(getChildFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
    }
}
