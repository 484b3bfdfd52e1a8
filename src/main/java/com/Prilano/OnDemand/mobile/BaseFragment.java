package com.Prilano.OnDemand.mobile;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.infras.events.EventBus;

/**
 * Base of the main screen's tabs (home, shows, movies, networks).
 */
public abstract class BaseFragment extends Fragment {

    protected final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    /** True on a tablet, where the tab lays itself out for the wider screen. */
    protected boolean tabletMode;

    public void setTabletMode(boolean tabletMode) {
        this.tabletMode = tabletMode;
    }

    /**
     * Gives a tab's section list the look of the home list: fixed size over the gradient
     * background. The view binder sets its layout manager and adapter.
     */
    protected final void setUpRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackground(getResources().getDrawable(R.drawable.gradient_background_custom));
    }

    protected final void setupRecyclerView(RecyclerView recyclerView) {
        setUpRecyclerView(recyclerView);
    }

    /**
     * Lets the tab's list start right under the bar, without a top margin.
     */
    protected void resetTopMargin() {
    }
}
