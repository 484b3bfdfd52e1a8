/*
 * Marks the shown title as a favorite: on each click it reads the content title from the
 * fragment's movie details and hands it to that same fragment's favorite manager.
 */
package com.Prilano.OnDemand.mobile.controller.tvseries;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener
{
  final SeriesDetailsFragment fragment;

  FavoriteClickListener(final SeriesDetailsFragment favoriteFragment)
  {
    this.fragment = favoriteFragment;
  }
  
  @Override
  public void onClick(View view)
  {
    fragment.favoriteManager.setFavoriteMovie( fragment.movieDetails.getContentTitle() );
  }
}
