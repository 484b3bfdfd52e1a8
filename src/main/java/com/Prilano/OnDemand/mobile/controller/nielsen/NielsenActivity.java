/*
 * Shows the Nielsen opt-out page. On creation it reads the opt-out URL from settings and, when the
 * URL is non-empty, adds a fragment that displays it below a toolbar with an up button. With an
 * empty URL the activity finishes at once. The up button finishes the activity.
 */
package com.Prilano.OnDemand.mobile.controller.nielsen;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.nielsen.NielsenEulaFragment;
import com.Prilano.OnDemand.domain.settings.NielsenSettings;
import com.Prilano.OnDemand.mobile.BaseActivity;

public class NielsenActivity extends BaseActivity {

	/**
	 * Static, so the settings object is fetched once when the class loads and is shared by all
	 * instances.
	 */
	private final static NielsenSettings nielsenSettings = CommonDependenciesProviderSupplier.PROVIDER.getNielsenSettings();

	/**
	 * The initialization of the activity.
	 *
	 * @param savedInstanceState The saved state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.nielsen_container_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.nielsen_toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		//Get the NielsenUserOptOutUrl
		String url = nielsenSettings.getNielsenUserOptOutUrl();

		//No Url...close window.
		if (!url.isEmpty()) {
			final FragmentManager fm = getSupportFragmentManager();
			final NielsenEulaFragment eula = NielsenEulaFragment.newInstance(url);
			fm.beginTransaction().add(R.id.nielsen_activityFragmentContainer, eula, "nielsen_eula").commit();
		} else {
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = false;
		// Up closes only this activity, returning to the screen that started it.
		if (item.getItemId() == android.R.id.home) {
			finish();
			processed = true;
		} else {
			processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}

}
