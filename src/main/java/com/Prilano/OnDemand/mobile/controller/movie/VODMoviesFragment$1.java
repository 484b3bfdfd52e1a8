package com.Prilano.OnDemand.mobile.controller.movie;

import android.view.View;

/**
 * Retry handler on the error screen. It reloads movies through the fragment's current presenter.
 */
final class VODMoviesFragment$1
implements android.view.View.OnClickListener
{

    final VODMoviesFragment fragment;

    @Override
    public final void onClick(View view)
    {
    	fragment.presenter.loadMoviesContent();
    }

    VODMoviesFragment$1(VODMoviesFragment moviesFragment)
    {
    	fragment = moviesFragment;
    }
}
