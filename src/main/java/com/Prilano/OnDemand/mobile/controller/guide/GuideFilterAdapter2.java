/*
 * Spinner adapter over a list of strings. The closed spinner shows the chosen label in the
 * date-picker row layout. Dropdown rows get a background set by their position and are highlighted
 * with a checkmark when their index equals selectedPosition.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;

import java.util.List;

public final class GuideFilterAdapter2 extends BaseAdapter implements SpinnerAdapter {
    private final Context context;
    private List<String> options;
    /**
     * -1 matches no index, so no dropdown row is highlighted until this is set to a real position.
     * It is package-visible and is read only in getDropDownView.
     */
    int selectedPosition = -1;

    public GuideFilterAdapter2(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        // The options list must be non-null, because its size is the row count.
        return this.options.size();
    }

    @Override
    public Object getItem(int i) {
        return this.options.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply its position, since the options are plain strings with no ids of
        // their own.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View row = inflater.inflate(R.layout.datepicker_spinner_row, viewGroup, false);
        TextView label = (TextView) row.findViewById(R.id.datePickerText);
        label.setTypeface(FontFace.getFontFaceFromStyleName("TedNext-Medium.otf").getTypeFace(this.context));
        label.setTextColor(this.context.getResources().getColor(R.color.copy_body));
        label.setText(this.options.get(i));
        return row;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View row = inflater.inflate(R.layout.guide_filter_dropdown, viewGroup, false);
        CheckedTextView label = (CheckedTextView) row.findViewById(R.id.text1);
        label.setTypeface(FontFace.getFontFaceFromStyleName("TedNext-Medium.otf").getTypeFace(this.context));

        // The background depends on where the row sits. With three options, row 0 gets the top
        // style, row 1 gets the middle style because 1+1 < 3, and row 2 gets the end style. With a
        // single option, row 0 takes the top style and never the end style.
        if(i == 0){
            label.setBackground(this.context.getResources().getDrawable(R.drawable.dropdown_background_top_item));
        }
        else if(i+1 < options.size()){
            label.setBackground(this.context.getResources().getDrawable(R.drawable.dropdown_background_item));
        }
        else{
            label.setBackground(this.context.getResources().getDrawable(R.drawable.dropdown_background_end_item));
        }


        // Only the selected row gets the highlight colour and the checkmark. Every other row is
        // given white text and an explicitly cleared checkmark.
        if(i == selectedPosition){
            label.setTextColor(Color.parseColor("#3BD7FF"));
            label.setText(this.options.get(i));
            label.setCheckMarkDrawable(this.context.getResources().getDrawable(R.drawable.guide_dropdown_checkmark));

        }
        else{
            label.setTextColor(Color.parseColor("#FFFFFF"));
            label.setText(this.options.get(i));
            label.setCheckMarkDrawable(null);
        }

        return row;
    }
}
