/*
 * Shows the number of geofence rules for the bound student on the geofence screen, and has a
 * refresh icon that asks the owning GeofenceActivity for a new location. Pressing refresh first
 * checks the network, then sends the request, swaps the time and detail texts for a "requesting"
 * text, and starts a spinner animation. The spinner keeps running until updateLocationView
 * receives location data. Clicking the card body opens SetGeofenceActivity. The card's sort order
 * comes from shared preferences scoped to the cached login ids.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.GeofenceInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.GeofenceInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.CardLayoutBinder;
import com.hihonor.parentcontrol.parentaar.ui.RefreshAnimatorManager;
import com.hihonor.parentcontrol.parentaar.ui.activity.GeofenceActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.SetGeofenceActivity;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * location card
 */
@NBSInstrumented
public class RemotePositionGeofenceCard extends RemotePositionBaseCard {
    private static final String TAG = "RemotePositionGeofenceCard";

    /**
     * Refresh icon; it is both the click target and the view that RefreshAnimatorManager animates.
     */
    private HwImageView refreshLocationView;

    /**
     * Created only in initViews after rootView is found, so it stays null if the base class
     * produced no root view; later methods check for that.
     */
    private RefreshAnimatorManager refreshController;

    /**
     * Same object passed to the base constructor, kept with its concrete type so
     * sendLocationSwitch can be called on it.
     */
    private GeofenceActivity activity;


    /**
     * Replaced as a whole by the database result on every onRefresh.
     */
    private List<GeofenceInfo> geofenceList = new ArrayList<>();


    public RemotePositionGeofenceCard(@NonNull CardLayoutBinder.CardBuilder cardBuilder,
                                      @NonNull GeofenceActivity context) {
        super(cardBuilder, context);
        this.activity = context;
    }

    @Override
    public void loadSortOrder() {
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        String key = SharedPreferencesUtils.getDefaultString(context, R.string.location_share);
        // The preference key is the location_share string resource, scoped to the cached user and
        // IM id; with nothing stored the order defaults to 0.
        this.sortOrder = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                key,
                0);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without a root view no listener is attached and refreshController stays null, so later
        // refresh calls stop at their null checks.
        if (rootView == null) {
            Logger2.error(TAG, "createCard mRootView null");
            return;
        }
        Logger2.info(TAG, "createCard");
        refreshLocationView = (HwImageView) rootView.findViewById(R.id.refresh_location_view);
        refreshController = new RefreshAnimatorManager(refreshLocationView);
        // The click goes through the static performRefresh, which calls switchToRefreshing on this
        // card.
        refreshLocationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                performRefresh(RemotePositionGeofenceCard.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onRefresh() {
        // geofenceText belongs to the base class; if it is missing, nothing is queried.
        if (geofenceText == null) {
            Logger2.error(TAG, "setGeofenceText mLocationTextView null");
            return;
        }
        GeofenceInfoDbHelper dbHelper = GeofenceInfoDbHelper.getInstance();
        geofenceList = dbHelper.getRulesByStudent(context, getBindUserId(), getBindImId());
        int count = geofenceList.size();
        // For count 3, the plural geofence_text is formatted with 3 and that phrase fills
        // fences_added_text; a count of 0 shows the click_add_fence prompt instead.
        if (count > 0) {
            Object[] formatArgs = {context.getResources().
                    getQuantityString(R.plurals.geofence_text, count, count)};
            String formatFenceText = context.getResources().getString(R.string.fences_added_text, formatArgs);
            geofenceText.setText(formatFenceText);
        } else {
            geofenceText.setText(context.getString(R.string.click_add_fence));
        }
    }

    public static void performRefresh(RemotePositionGeofenceCard context) {
        context.switchToRefreshing();
    }

    private void switchToRefreshing() {
        // With no network, checkNetworkAndToast shows its message and nothing is requested or
        // changed on screen.
        if (!CommonUtils2.checkNetworkAndToast(context)) {
            return;
        }
        // The request is sent before the view check, so it still goes out even when the views
        // below are missing.
        activity.sendLocationSwitch();
        if (refreshTimeHint == null || locationDetailText == null ||
                requestingText == null || refreshController == null) {
            Logger2.error(TAG, "createCard onClick param null");
            return;
        }
        // The last-update hint and the location detail are hidden while the requesting text is
        // shown.
        refreshTimeHint.setVisibility(View.GONE);
        locationDetailText.setVisibility(View.GONE);
        requestingText.setVisibility(View.VISIBLE);
        // The base class's request-timeout flag is reset to false before the spinner starts.
        setRequestLocationTimeOut(false);

        refreshController.startRefresh();
    }

    /**
     * update location view
     *
     * @param locationDataStr location info
     */
    @Override
    public void updateLocationView(String locationDataStr) {
        // The base class renders the location first; the spinner started in switchToRefreshing is
        // stopped only when refreshController exists.
        super.updateLocationView(locationDataStr);
        if (refreshController == null || requestingText == null) {
            Logger2.error(TAG, "updateLocationView param null");
            return;
        }
        refreshController.stopRefresh();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == null || context == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // No location data is attached here; the target activity only gets this card's TAG under
        // "activityName".
        Intent intent = new Intent(context, SetGeofenceActivity.class);
        intent.putExtra("activityName", TAG);
        context.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }


}
