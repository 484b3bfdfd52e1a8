/*
 * Hosts the network details screen. Another screen builds the launch intent from a network
 * container item, and on creation the activity passes that item as arguments to a single details
 * fragment placed in its layout. The fragment is looked up by tag first, so after a configuration
 * change the restored fragment is kept and no second one is added. The toolbar's up button behaves
 * like the back button.
 */
package com.Prilano.OnDemand.mobile.controller.networks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.domain.usecase.container.data.NetworkContainerItemResponseModel;
import com.Prilano.OnDemand.mobile.BaseMobileActivity;

/**
 * NetworkDetailsActivityMobile is the Activity which is holding NetworkDetailsFragmentMobile.
 */

public class NetworkDetailsActivityMobile extends BaseMobileActivity {

	/**
	 * The extra key must match the key read in onCreate, or the fragment gets no container item.
	 */
	public static Intent createIntent(NetworkContainerItemResponseModel containerItem, FragmentActivity packageContext) {
		Intent intent = new Intent(packageContext, NetworkDetailsActivityMobile.class);
		intent.putExtra("NetworkDetailsActivityMobile:CONTAINER_ITEMS_REQUEST_MODEL", containerItem);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.network_details_activity_mobile);

		FragmentManager manager = getSupportFragmentManager();

		// A restored fragment already carries its arguments, so the intent extras are only read
		// when a new fragment is created.
		if (manager.findFragmentByTag(Fragments.NETWORK_DETAILS_FRAGMENT) == null) {
			NetworkDetailsFragment fragment = new NetworkDetailsFragment();

			// Without extras the fragment is still added, but with no arguments.
			final Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				Bundle fragArgs = NetworkDetailsFragment.createArguments(
					(NetworkContainerItemResponseModel) bundle.getSerializable("NetworkDetailsActivityMobile:CONTAINER_ITEMS_REQUEST_MODEL"));
				fragment.setArguments(fragArgs);
			}

			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.networkDetails_activityLayout, fragment, Fragments.NETWORK_DETAILS_FRAGMENT);
			transaction.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		boolean processed = false;
		if (itemId == android.R.id.home) {
			onBackPressed();
			processed = true;
		} else {
			processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}


	private class Fragments {

		static final String NETWORK_DETAILS_FRAGMENT = "NetworkDetailsFragmentMobile";

	}

}
