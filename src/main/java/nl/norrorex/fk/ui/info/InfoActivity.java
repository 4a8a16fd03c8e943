/*
 * Shows an InfoFragment in the info container, placing it in onCreate or, failing that, in
 * onResume. The static lastInfo decides which: when it is non-null at creation, onCreate skips the
 * fragment and the first onResume adds it, because the field infoFragment is still null.
 */
package nl.norrorex.fk.ui.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import nl.norrorex.fk.ui.BaseActivity;

import res.LayoutIds;
import res.ViewIds;

import info.InfoFragment;

public class InfoActivity extends BaseActivity {
    public static String lastInfo;
    public Fragment infoFragment;

    @Override
    public void onBackPressed() {
        // Cleared before the default handling so the next InfoActivity adds its fragment already
        // in onCreate.
        lastInfo = null;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.infoActivity);
        if (lastInfo == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.infoContainer,infoFragment=new InfoFragment());
            transaction.commit();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once either method has assigned the field, later resumes of this instance do not replace
        // the fragment again.
        if (infoFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.infoContainer,infoFragment=new InfoFragment());
            transaction.commit();
        }
    }
}
