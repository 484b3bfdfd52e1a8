/*
 * Click handler that asks the details fragment's presenter to reload details for the container the
 * fragment holds at the moment of the click.
 */
package com.Prilano.OnDemand.mobile.controller.networks;

import android.view.View;

final class NetworkDetailsClickListener implements View.OnClickListener {
	final NetworkDetailsFragment fragment;

	NetworkDetailsClickListener(NetworkDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// fetch the selected Network for network details page
		fragment.presenter.loadNetworkDetailsContent(fragment.containerItem.getContainerId());
	}
}
