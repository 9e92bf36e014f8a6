/*
 * Shows a no-network card on the home page while the view model reports the network as
 * unavailable, and refreshes home data when the network comes back. onCreate inflates the card and
 * subscribes to the view model's network and refreshing streams. onResume re-checks connectivity
 * and pushes the result into the view model, which feeds back through onNetworkStatusChanged. It
 * relies on bind in HomeViewProcessor having set context, viewModel and binding before the
 * lifecycle callbacks arrive.
 */
package com.hihonor.magichome.home.processor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.NoNetworkActivity;
import com.hihonor.magichome.databinding.HomeNetworkExceptionCardBinding;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomeNetWorkProcessor extends HomeViewProcessor {

    private static final String TAG = "HomeNetWorkProcessor";

    public HomeNetworkExceptionCardBinding networkCardBinding;

    /**
     * Lets the first network value after creation skip the refresh, so only a later return of the
     * network reloads data.
     */
    public boolean isFirstStatus = true;

    /**
     * The refreshing value itself is ignored; each emission just re-reads connectivity and pushes
     * it into the view model.
     */
    private void refreshNetworkStatus(Boolean refresh) {
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
        LogUtil.logInfo(TAG, "refresh network status: networkAvailable:" + networkAvailable);
        viewModel.updateNetwork(networkAvailable);
    }

    public final HomeNetworkExceptionCardBinding inflateNetworkCard() {
        // Inflating against a throwaway FrameLayout without attaching gives the card root its
        // layout params from the layout file. updateCardVisibility reuses those params when it
        // adds the card.
        return DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.home_network_exception_card, new FrameLayout(context), false));
    }

    public final void onNetworkCardClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Intent intent = new Intent(HomeNetWorkProcessor.this.context, NoNetworkActivity.class);
        IntentHelper.startActivitySafe(context, intent, TAG);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onNetworkStatusChanged(Boolean networkAvailable) {
        LogUtil.logInfo(TAG, "network status = " + networkAvailable);

        // Example: if the app starts offline, the card is shown and isFirstStatus is cleared. When
        // the network returns, the card is removed and refresh runs.
        if (networkAvailable) {
            updateCardVisibility(false);
            if (!isFirstStatus) {
                viewModel.refresh();
            }
        } else {
            updateCardVisibility(true);
        }
        isFirstStatus = false;
    }

    public final void updateCardVisibility(boolean showNetworkCard) {
        if (!showNetworkCard) {
            binding.getNetworkStatusContainer().removeAllViews();
            return;
        }

        // Adding only to an empty container keeps the same card root from being added twice;
        // Android rejects adding a view that already has a parent.
        if (binding.getNetworkStatusContainer().getChildCount() <= 0) {
            binding.getNetworkStatusContainer().addView(networkCardBinding.getRoot(), networkCardBinding.getRoot().getLayoutParams());
        }

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        networkCardBinding = inflateNetworkCard();
        networkCardBinding.getRoot().setOnClickListener(new SafeOnClickListener(this::onNetworkCardClick));

        viewModel.getNetworkAvailable().observe(lifecycleOwner, this::onNetworkStatusChanged);
        viewModel.getRefreshing().observe(lifecycleOwner, this::refreshNetworkStatus);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
        LogUtil.logInfo(TAG, "onResume: networkAvailable:" + networkAvailable);
        if (networkAvailable) {
            viewModel.updateNetwork(true);
        } else {
            viewModel.onNetworkLost();
        }
    }
}
