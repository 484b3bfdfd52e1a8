package com.Prilano.OnDemand.mobile.controller.container;

import android.view.View;

final class ContainerFragment$1 implements View.OnClickListener {
    final ContainerFragment fragment;

    ContainerFragment$1(ContainerFragment containerfragment) {
       fragment = containerfragment;
    }

    @Override
    public final void onClick(View view) {
        // Each click re-runs argument handling with the fragment's current arguments.
        ContainerFragment.handleArguments(fragment, fragment.getArguments());
    }
}
