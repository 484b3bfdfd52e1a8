package com.Prilano.OnDemand.mobile.controller.movie;

import android.view.View;

import com.Prilano.OnDemand.mobile.view.search.MovieDetailsView;

/**
 * Asks the presenter to set as favourite the title shown in movieDetailsView. The title is read
 * when the click happens.
 */
final class VODMovieDetailsFragment$4
implements android.view.View.OnClickListener
{

    final VODMovieDetailsFragment fragment;
    final MovieDetailsView movieDetailsView;

    @Override
    public final void onClick(View view)
    {
    	fragment.presenter.setFavoriteMovie(movieDetailsView.getContentTitle());
    }

    VODMovieDetailsFragment$4(VODMovieDetailsFragment detailsFragment, MovieDetailsView moviedetailsview)
    {
        fragment = detailsFragment;
        movieDetailsView = moviedetailsview;
    }
	
}
