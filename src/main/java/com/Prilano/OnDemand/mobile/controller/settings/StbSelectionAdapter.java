/*
 * Renders one row per set-top box record: a display name, an optional memory usage bar with a
 * percentage, and a check mark on the box whose MAC matches the one held in the UMS settings.
 * Handsets and tablets inflate different row layouts. A tapped row passes its adapter position to
 * the OnStbSelectedListener held in listener, which decides what selection means.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSTBResponseDTO;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.view.MemoryBarDrawable;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.List;

public final class StbSelectionAdapter extends RecyclerView.Adapter<StbSelectionAdapter.StbViewHolder> {

    List<QPSTBResponseDTO> stbs;
    OnStbSelectedListener listener;
    Typeface typeface = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();

    /**
     * The stored MAC is read at bind time, so a change in the settings shows up on the next
     * rebind.
     */
    UmsSettings settings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
    ImageLoader imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
    private Context context;

    @Override
    public final StbViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View itemView;
        // The layout is chosen for each new holder, so both layouts must provide the four ids the
        // holder looks up.
        if (DeviceOrientation.isHandset()) {
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.stb_selection_item, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.stb_selection_item_tablet, viewGroup, false);
        }
        StbViewHolder stbViewHolder = new StbViewHolder(itemView);
        return stbViewHolder;
    }

    @Override
    public final void onBindViewHolder(StbViewHolder viewHolder, int position) {

        // A null record leaves all four strings empty: the name falls through to the MAC branch
        // and shows empty text, and the usage views are hidden.
        QPSTBResponseDTO stb = stbs.get(position);
        String stbName = "";
        String stbModelCode = "";
        String stbMacId = "";
        String stbUsage = "";
        if (stb != null) {
            stbName = stb.getAlias();
            stbModelCode = stb.getModelCode();
            stbMacId = stb.getMac();
            stbUsage = stb.getUsage();
        }

        // Prefer the alias, then the model code, then the MAC address
        if (stbName != null && !stbName.isEmpty()) {
            viewHolder.nameView.setText(stb.getAlias());
        } else if (stbModelCode != null && !stbModelCode.isEmpty()) {
            viewHolder.nameView.setText(stbModelCode);
        } else {
            viewHolder.nameView.setText(stbMacId);
        }

        if (stbUsage != null && !stbUsage.trim().isEmpty()) {
            // stbUsage must be a numeric string, where a fraction is truncated, because
            // parseDouble throws NumberFormatException for anything else.
            int percentage = (int) Double.parseDouble(stbUsage);
            // Values above 100 are clamped. For example, "130.7" becomes 130 and then 100, while
            // "12.9" becomes 12. Negative values pass through unchanged.
            if (percentage > 100) {
                percentage = 100;
            }
            // The bar is built from the clamped percentage and given to the image loader as the
            // placeholder for usageBox, and the text shows the same number, for example "100%".
            MemoryBarDrawable memoryBarDrawable = new MemoryBarDrawable(percentage, context);
            String percentageStr = percentage + "%";
            imageLoader.loadUrl("").placeholder(memoryBarDrawable).into(viewHolder.usageBox);


            viewHolder.usageView.setText(percentageStr);
            viewHolder.usageBox.setVisibility(View.VISIBLE);
            viewHolder.usageView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE removes the space taken by the bar and the text on rows
            // without usage.
            viewHolder.usageBox.setVisibility(View.GONE);
            viewHolder.usageView.setVisibility(View.GONE);
        }


        // Mark the box that is currently selected in the settings
        if (stbMacId != null && stbMacId.equals(settings.getStbMacId())) {
            viewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the check mark, because a recycled holder keeps the state from its
            // last bind.
            viewHolder.checkMark.setVisibility(View.GONE);
        }


    }

    public StbSelectionAdapter(List<QPSTBResponseDTO> stbs, Context context) {
        this.stbs = stbs;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        if (stbs != null) {
            return stbs.size();
        } else {
            return 0;
        }
    }

    /**
     * Receives the adapter position of a tapped row, passed in from the holder's onClick.
     */
    public interface OnStbSelectedListener {
        public void onItemSelected(int position);
    }

    public final class StbViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView usageView;
        ImageView usageBox;
        ImageView checkMark;


        public StbViewHolder(View itemView) {

            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.stb_name_textview);
            usageView = (TextView) itemView.findViewById(R.id.stbUsageText);
            usageBox = (ImageView) itemView.findViewById(R.id.active_box_stb_usage);
            checkMark = (ImageView) itemView.findViewById(R.id.selectedBoxCheckMark);
            // Medium is looked up again here; when it is absent, both views keep the typeface from
            // the layout.
            if (FontFace.getFontFaceFromStyleName("Medium") != null) {
                nameView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
                usageView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed
            // before the click was handled, and that value is passed on unchanged.
            listener.onItemSelected(getAdapterPosition());
        }
    }
}
