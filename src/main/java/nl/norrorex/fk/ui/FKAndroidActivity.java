/*
 * Hosts a medicine detail fragment built from the intent extras "file" and "inner", and handles
 * back navigation against state kept in static fields. When the detail fragment fills the
 * container, back closes the activity and pops the newest scroll position; otherwise back pops the
 * newest section description and puts the same detail fragment back with custom animations. finish
 * plays those animations unless MedicineDetailFragment.backEnabled is false, in which case it
 * skips them once and sets the flag true again.
 */
package nl.norrorex.fk.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.drug.detail.MedicineDetailFragment;

import medicine.TimestampStore;

import res.AnimIds;
import res.LayoutIds;
import res.ViewIds;

public class FKAndroidActivity extends BaseActivity {
    private MedicineDetailFragment pageFragment;

    @Override
    public void finish() {
        super.finish();
        // A false flag suppresses the closing animation for exactly one finish, since it is reset
        // below.
        if (MedicineDetailFragment.backEnabled) {
            overridePendingTransition(AnimIds.enter,AnimIds.exit);
        } else {
            MedicineDetailFragment.backEnabled = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (pageFragment != null) {
            // The inner target is cleared on every back press, before either branch runs.
            pageFragment.setInnerTarget(null);
        }
        // With the detail fragment showing, back closes the activity and drops the newest scroll
        // position. Otherwise the newest sectionDescriptions entry is dropped and the detail fragment is shown
        // again.
        if (getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer) instanceof MedicineDetailFragment) {
            finish();
            // Both lists act as stacks whose last entry is the newest, e.g. with three positions
            // stored, index 2 is removed; null or empty lists are left alone.
            if (TimestampStore.scrollPositions != null && TimestampStore.scrollPositions.size() > 0) {
                TimestampStore.scrollPositions.remove(TimestampStore.scrollPositions.size() - 1);
            }
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (TimestampStore.sectionDescriptions != null && TimestampStore.sectionDescriptions.size() > 0) {
                TimestampStore.sectionDescriptions.remove(TimestampStore.sectionDescriptions.size() - 1);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(AnimIds.enter,AnimIds.exit);
            transaction.replace(ViewIds.fragmentContainer, pageFragment);
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.fkAndroidActivity);
        pageFragment = MedicineDetailFragment.newInstance(getIntent().getStringExtra("file"), getIntent().getStringExtra("inner"));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace, not add: a recreated activity already holds the fragment restored from its state.
        transaction.replace(ViewIds.fragmentContainer, pageFragment);
        transaction.commit();

    }
}
