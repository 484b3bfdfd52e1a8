/*
 * Shows a list of cast members in a RecyclerView, one row per entry with a display name, a role
 * and a profile image. Callers pass the list through setCastMembers, which replaces the adapter's
 * own copy and triggers a full rebind. onBindViewHolder then reads that copy by position, builds
 * the name from the member's name fields and applies the medium typeface when both it and the
 * context are available. It then hands the base URL of the member's image to the image loader.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.domain.usecase.cast.CastMemberResponseModel;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Cast and crew adapter.
 */

public final class CastAndCrewAdapter extends RecyclerView.Adapter {

    /**
     * Inflates every row in onCreateViewHolder.
     */
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    /**
     * Used only to resolve the medium typeface; when it is null, rows keep the typeface from the
     * layout.
     */
    private final Context context;

    /**
     * Copy owned by the adapter, which setCastMembers refills rather than keeping the caller's
     * list, so later changes to that list only show after it is passed in again.
     */
    private final List<CastMemberResponseModel> castMembers = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int i) {
        // Inflated without a parent, so no parent's layout parameters are applied to the row's
        // root view.
        final View view = inflater.inflate(R.layout.cast_and_crew_recycler_view_item, null);
        return new CastMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final CastMemberViewHolder holder = (CastMemberViewHolder) viewHolder;
        // The position indexes the adapter's copy, so it must be below getItemCount.
        final CastMemberResponseModel castMember = castMembers.get(position);

        final FontFace mediumFontFace = FontFace.getFontFaceFromStyleName("Medium");
        final String defaultName = castMember.getDefaultName();
        final String firstName = castMember.getFirstName();
        final String lastName = castMember.getLastName();

        // A non-empty default name wins; otherwise the first and last names are joined by one
        // space, or the first name is used alone when the last is empty; with neither a default
        // nor a first name, the last name is used as is, even if empty. Example: default "", first
        // "Ann", last "Lee" gives "Ann Lee".
        String name;
        if (!TextUtils.isEmpty(defaultName)) {
            name = defaultName;
        } else if (!TextUtils.isEmpty(firstName)) {
            if (TextUtils.isEmpty(lastName)) {
                name = firstName;
            } else {
                name = firstName + " " + lastName;
            }
        } else {
            name = lastName;
        }

        holder.personText.setText(name);
        holder.roleText.setText(castMember.getRole());

        //apply font-style
        if (mediumFontFace != null && context!= null){
            holder.personText.setTypeface(mediumFontFace.getTypeFace(context));
            holder.roleText.setTypeface(mediumFontFace.getTypeFace(context));
        }

        Resources resources = holder.itemView.getContext().getResources();

        resources.getDimensionPixelSize(R.dimen.cast_and_crew_image_width);
        resources.getDimensionPixelSize(R.dimen.cast_and_crew_image_height);

        // Only the image's base URL is passed to the loader, which draws it into the row's image
        // view.
        String cdnUrl = castMember.getImage().provideBaseURL();
        imageLoader.loadUrl(cdnUrl)
                .into(holder.profileImage);
    }

    @Override
    public int getItemCount() {
        return castMembers.size();
    }

    public CastAndCrewAdapter(final LayoutInflater inflater, final ImageLoader imageLoader, final Context context) {
        this.inflater = inflater;
        this.imageLoader = imageLoader;
        this.context = context;
    }

    /**
     * A null list is ignored and the current rows stay; any other list, including an empty one,
     * replaces the contents and tells the view that every row changed.
     */
    public void setCastMembers(final List<CastMemberResponseModel> newCastMembers) {
        if (newCastMembers != null) {
            castMembers.clear();
            castMembers.addAll(newCastMembers);
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the three row views once per created row so binding does not repeat the searches.
     */
    public static final class CastMemberViewHolder extends RecyclerView.ViewHolder{
        final ImageView profileImage;
        final TextView personText;
        final TextView roleText;

        public CastMemberViewHolder(final View itemView) {
            super(itemView);
            profileImage = (ImageView) itemView.findViewById(R.id.castAndCrew_profileImageView);
            personText = (TextView) itemView.findViewById(R.id.castAndCrew_personTextView);
            roleText = (TextView) itemView.findViewById(R.id.castAndCrew_roleTextView);
        }
    }
}
