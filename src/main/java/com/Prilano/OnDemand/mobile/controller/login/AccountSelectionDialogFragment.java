/*
 * Full-screen dialog that lets the user pick one of several account numbers passed in through the
 * fragment arguments. onCreateDialog reads the account list and postal code from the arguments,
 * styles the header texts, and hands both values to an AccountSelectionAdapter shown as a vertical
 * list. A tap highlights the row and reports the chosen number to the target fragment by calling
 * its onActivityResult directly with the target request code. The caller must therefore set a
 * target fragment before showing the dialog, and must read the result extra under
 * accountNumberKey.
 */
package com.Prilano.OnDemand.mobile.controller.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;

import java.util.ArrayList;
import java.util.List;

public final class AccountSelectionDialogFragment extends DialogFragment {

    /**
     * Bundle keys shared with callers: the caller stores the list and postal code under the last
     * two, and the result intent carries the selection under accountNumberKey.
     */
    public static String accountNumberKey = "acctNumber";
    public static String postalCodeKey = "postalCode";
    public static String qpCanListKey = "QPCanList";
    private AccountSelectionAdapter adapter;
    private List<String> accountNumbers;
    private List<String> lineNumbers;
    private String postalCode;

    public AccountSelectionDialogFragment() {
        // Empty defaults keep the adapter usable when no arguments were supplied.
        accountNumbers = new ArrayList<>();
        lineNumbers = new ArrayList<>();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Typeface typeface = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();
        Dialog dialog = new Dialog(getContext(), R.style.CustomFullScreenDialog);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When arguments are present, these values replace the defaults; otherwise postalCode
            // stays null.
            accountNumbers = arguments.getStringArrayList(qpCanListKey);
            postalCode = arguments.getString(postalCodeKey);
        }
        // The user has to choose an account, because touching outside the dialog does not dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.account_selection_popup);
        Window window = dialog.getWindow();
        if (window != null)
            window.setLayout(-1, -1);
        ((TextView)dialog.findViewById(R.id.account_selection_title)).setTypeface(typeface);
        ((TextView)dialog.findViewById(R.id.account_selection_message)).setTypeface(typeface);
        ((TextView)dialog.findViewById(R.id.build_number_textView)).setTypeface(typeface);
        ((TextView)dialog.findViewById(R.id.build_number_textView)).setText(getResources().getString(R.string.settings_version_preference_title, new Object[] {
            "13.4.0.0"
        }));
        RecyclerView recyclerview = (RecyclerView)dialog.findViewById(R.id.account_selection_recycler_view);
        // The postal code is passed as the adapter's per-row second line, so every row shows it.
        adapter = new AccountSelectionAdapter(accountNumbers, postalCode);
        recyclerview.setAdapter(adapter);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext());
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearlayoutmanager);
        // Set right after the adapter is built and before the dialog is returned, so no row can be
        // tapped without a listener.
        adapter.listener = new com.Prilano.OnDemand.mobile.controller.login.AccountSelectionAdapter.OnItemClickListener() {

            @Override
            public final void onItemClick(View view, int i) {
                view.setBackgroundColor(Color.parseColor("#2496B3"));
                Intent intent = new Intent();
                // Reads from the adapter's list, which is the same list the row at position i was
                // bound from.
                intent.putExtra(accountNumberKey, adapter.accountNumbers.get(i));
                // This method does not dismiss the dialog after reporting the choice.
                getTargetFragment().onActivityResult(getTargetRequestCode(), -1, intent);
            }
        };
        return dialog;
    }
}
