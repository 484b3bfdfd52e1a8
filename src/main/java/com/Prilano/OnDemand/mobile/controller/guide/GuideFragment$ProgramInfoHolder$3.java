package com.Prilano.OnDemand.mobile.controller.guide;

import android.text.TextUtils;

import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.data.playback.LivePlaybackVisitor;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEpisodePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramEventPlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveProgramMoviePlayback;
import com.Prilano.OnDemand.domain.data.playback.LiveUnknownProgramPlayback;

/**
 * Fills a tile's title and subtitle for each live playback kind. Every visit returns null.
 */
final class GuideFragment$ProgramInfoHolder$3 implements LivePlaybackVisitor
{
    final GuideFragment.ProgramInfoHolder this$0;
    private final ProgramTile val$programTile;
    
    GuideFragment$ProgramInfoHolder$3(GuideFragment.ProgramInfoHolder programinfoholder, ProgramTile programtile)
    {
        this$0 = programinfoholder;
        val$programTile = programtile;
    }


    @Override
    public final Object visitEpisode(LiveProgramEpisodePlayback liveepisode)
    {        
        String s;
        String s1;
        String s2;
        // The subtitle joins the episode string and the genre with the pipe separator. A null or
        // empty genre falls back to resourceType.
        s = TextsUtils.getEpisodeString(liveepisode.durationSec, liveepisode.releaseYear);
        String genre = TextUtils.isEmpty(liveepisode.genre) ? liveepisode.resourceType : liveepisode.genre;
        s2 = TextsUtils.getSeparatedString(this$0.fragment.getString(com.Prilano.OnDemand.R.string.pipe_separator), s, genre);
        
        // The title is resourceType too, so it can repeat the genre fallback.
        s1 = liveepisode.resourceType;
      
        val$programTile.setTitle(s1);
        
        val$programTile.setSubtitle(s2);
     
        return null;
    }

    @Override
    public final Object visitEvent(LiveProgramEventPlayback programeventplayback)
    {
        // Events and movies both take their title from posterUrl.
        val$programTile.setTitle(programeventplayback.posterUrl);
        val$programTile.setSubtitle("");
        return null;
    }

    @Override
    public final Object visitMovie(LiveProgramMoviePlayback livemovie)
    {
        val$programTile.setTitle(livemovie.posterUrl);
        // An episodeNumber of 0 gives an empty subtitle. Otherwise its decimal text is used, so 3
        // gives "3".
        String s = String.valueOf(livemovie.episodeNumber == 0 ? "" : Integer.valueOf(livemovie.episodeNumber));
        val$programTile.setSubtitle(s);
        return null;
    }

    @Override
    public final Object visitUnknown(LiveUnknownProgramPlayback liveunknownprogram)
    {
        // Unknown programs show the not-available string and an empty subtitle.
        val$programTile.setTitle(this$0.fragment.getString(com.Prilano.OnDemand.R.string.info_not_available));
        val$programTile.setSubtitle("");
        return null;
    }
    
}
