/*
 * Shows one list row per account number, each labelled with a localized prefix and the shared
 * second-line string, and forwards row taps to a listener. The constructor picks a font and stores
 * the data. onCreateViewHolder inflates a row, and its holder applies that font and registers
 * itself as the click handler; onBindViewHolder fills the texts by position. The listener field is
 * read only when a row is tapped, so it must be assigned before the list can be clicked.
 */
package com.Prilano.OnDemand.mobile.controller.login;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;

import java.util.List;

public final class AccountSelectionAdapter extends RecyclerView.Adapter
{

	/**
	 * Inner (non-static) holder, so it can read the adapter's typeface and listener.
	 */
	public final class AccountViewHolder extends RecyclerView.ViewHolder
	implements android.view.View.OnClickListener
	{

	    public TextView accountNumberText;
	    public TextView lineNumberText;

	    @Override
	    public final void onClick(View view)
	    {
	        // Passes the holder's current adapter position, so the owner can look up the item by
	        // index in the same list the row was bound from.
	        listener.onItemClick(view, getAdapterPosition());
	    }

	    public AccountViewHolder(View view)
	    {
	    	super(view);
	        accountNumberText = (TextView)view.findViewById(R.id.account_number_textview);
	        lineNumberText = (TextView)view.findViewById(R.id.line_number_textview);
	        accountNumberText.setTypeface(typeface);
	        lineNumberText.setTypeface(typeface);
	        view.setOnClickListener(this);
	    }
	}

	public static interface OnItemClickListener
	{

	    public abstract void onItemClick(View view, int i);
	}


	List<String> accountNumbers;
	OnItemClickListener listener;
	String lineNumber;
	Typeface typeface;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
	{
	    View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.account_selection_item, viewgroup, false);
	    return new AccountViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
	    AccountViewHolder accountViewHolder = (AccountViewHolder)holder;
	    String accountNumber = accountNumbers.get(position);
	    String label = accountViewHolder.accountNumberText.getContext().getString(R.string.account_number_text);
	    // With a label L and account number 123, the row reads "L (123)".
	    String text = (new StringBuilder(label)).append(" (").append(accountNumber).append(")").toString();
	    accountViewHolder.accountNumberText.setText(text);
	    // Every row shows the same string, which was given once to the constructor.
	    accountViewHolder.lineNumberText.setText(lineNumber);
	}

	public AccountSelectionAdapter(List<String> list, String s)
	{
	    typeface = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();
	    accountNumbers = list;
	    lineNumber = s;
	}

	@Override
	public final int getItemCount()
	{
	    return accountNumbers.size();
	}
}
