/*
 * Hosts a single movie-details fragment built from a request model that callers place in the
 * launch intent via createIntent. createIntent also records in the reporting settings whether the
 * launch came from search or from the network details screen. onCreate unpacks the model into the
 * fragment's arguments and adds the fragment only when one with its tag is not already present.
 * One menu item id is handled as a back press.
 */
package com.Prilano.OnDemand.mobile.controller.movie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.mobile.BaseMobileActivity;
import com.Prilano.OnDemand.mobile.controller.networks.NetworkDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.search.SearchActivityMobile;

public class VODMovieDetailsActivityMobile extends BaseMobileActivity {

    /**
     * Each call writes both reporting flags, as either true or false, so values from an earlier
     * launch never carry over.
     */
    public static Intent createIntent(GetVODMovieDetailsRequestModel requestModel, FragmentActivity activity) {
        Intent intent = new Intent(activity, VODMovieDetailsActivityMobile.class);
        // Read back in onCreate under the same key as a Serializable.
        intent.putExtra("VODMovieDetailsActivityMobile:requestModel", requestModel);
		
        if ((activity instanceof SearchActivityMobile)) {
            CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings()
                    .setSearchPlayback(true);
        } else {
            CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings()
            	.setSearchPlayback(false);
        }
		
        if ((activity instanceof NetworkDetailsActivityMobile)) {
            CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings()
            	.setFromNetworkCarousel(true);
        } else {
            CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings()
            	.setFromNetworkCarousel(false);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vod_movie_details_activity_mobile);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the tagged fragment, so this
        // check avoids adding a second copy.
        if (fragmentManager.findFragmentByTag("VODMovieDetailsFragmentMobile") == null) {
            VODMovieDetailsFragment fragment = new VODMovieDetailsFragment();
            Bundle extras = getIntent().getExtras();
            // Without extras, the fragment is added with no arguments.
            if (extras != null) {
                fragment.setArguments(VODMovieDetailsFragment.
            		createArguments((GetVODMovieDetailsRequestModel)extras.getSerializable("VODMovieDetailsActivityMobile:requestModel")));
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.vodMovieDetails_activityLayout, fragment, "VODMovieDetailsFragmentMobile");
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        boolean flag;
        // Any other item falls through to the default handling.
        if (menuitem.getItemId() == 0x102002c) {
            onBackPressed();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(menuitem);
        }
        return flag;
    }
}
