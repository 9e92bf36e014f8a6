/*
 * Location card that, depending on whether feature flag four is enabled for the bound account,
 * either lists geofences or hides that part. When the flag is enabled, onRefresh shows the
 * geofence count from the database. A click then requests location data through the base class and
 * opens SetGeofenceActivity with that data. When the flag is not enabled, the geofence text and
 * icon are hidden and a click opens RemotePositioningActivity. The default sort order depends on
 * the cached bind status.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.GeofenceInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.datastructure.GeofenceInfo;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.CardLayoutBinder;
import com.hihonor.parentcontrol.parentaar.ui.activity.RemotePositioningActivity;
import com.hihonor.parentcontrol.parentaar.ui.activity.SetGeofenceActivity;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * location card
 */
@NBSInstrumented
public class RemotePositioningCard extends RemotePositionBaseCard {
    private static final String TAG = "RemotePositioningCard";

    /**
     * Looked up in initViews; onRefresh hides it together with geofenceText when the flag is off,
     * and nothing in this class makes it visible again.
     */
    private View locationIconLayout;

    public RemotePositioningCard(@NonNull CardLayoutBinder.CardBuilder cardBuilder,
                                 @NonNull Context context) {
        super(cardBuilder, context);
    }

    /**
     * Called from the requestLocationData callback; the LocationData reaches the activity as the
     * "locationData" extra, next to TAG under "activityName".
     */
    private void startSetGeofenceActivity(LocationData data) {
        Logger2.info(TAG, "onClick to SetGeofenceActivity");
        Intent intent = new Intent(context, SetGeofenceActivity.class);
        intent.putExtra("activityName", TAG);
        intent.putExtra("locationData", data);
        context.startActivity(intent);
    }

    @Override
    public void loadSortOrder() {
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String imId = AccountLoginClient.getInstance().getCacheImId();
        // The default order is 1 when both cached ids are null or getBindStatusType is not 0, and
        // 0 only for status type 0. For example, a null userId with a non-null imId still reaches
        // the status lookup.
        if ((userId == null && imId == null) ||
                BindAccountDbHelper.getInstance().getBindStatusType(userId, imId) != 0) {
            this.sortOrder = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                    SharedPreferencesUtils.getDefaultString(context, R.string.location_share),
                    1);
        } else {
            this.sortOrder = SharedPreferencesUtils.getIntValueByUserId(context, userId, imId,
                    SharedPreferencesUtils.getDefaultString(context, R.string.location_share),
                    0);
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        // Without a root view, locationIconLayout stays null, and onRefresh then returns at its
        // null check.
        if (rootView == null) {
            Logger2.error(TAG, "createCard mRootView null");
            return;
        }
        Logger2.info(TAG, "createCard");
        locationIconLayout = rootView.findViewById(R.id.location_icon_layout);
    }

    @Override
    public void onRefresh() {
        // Both views are needed, because the flag-off branch hides both of them.
        if (geofenceText == null || locationIconLayout == null) {
            Logger2.error(TAG, "setGeofenceText mLocationTextView mLocationIconLayout null");
            return;
        }
        BindAccountDbHelper dbHelper = BindAccountDbHelper.getInstance();
        // The flag is read for the bound student's ids, not the cached login ids used for the sort
        // order.
        boolean isAuthorizationState = dbHelper.isFeatureFlagFourEnabled(getBindUserId(), getBindImId());
        if (isAuthorizationState) {
            GeofenceInfoDbHelper geofenceInfoDbHelper = GeofenceInfoDbHelper.getInstance();
            List<GeofenceInfo> geofenceList =
                    geofenceInfoDbHelper.getRulesByStudent(context, getBindUserId(), getBindImId());
            int count = geofenceList.size();
            // For count 2, the geofence_text plural formatted with 2 is inserted into
            // fences_added_text; a count of 0 shows the click_add_fence prompt.
            if (count > 0) {
                Object[] formatArgs = {context.getResources().
                        getQuantityString(R.plurals.geofence_text, count, count)};
                String formatFenceText = context.getResources().getString(R.string.fences_added_text, formatArgs);
                geofenceText.setText(formatFenceText);
            } else {
                geofenceText.setText(context.getString(R.string.click_add_fence));
            }
        } else {
            geofenceText.setVisibility(View.GONE);
            locationIconLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == null || context == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        // With no cached login user, the click does nothing at all, and the report code below is
        // not sent either.
        if (TextUtils.isEmpty(userId)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        BindAccountDbHelper dbHelper = BindAccountDbHelper.getInstance();
        boolean isAuthorizationState = dbHelper.isFeatureFlagFourEnabled(getBindUserId(), getBindImId());
        if (isAuthorizationState) {
            // The flag is checked again at click time. When enabled, setup opens only after the
            // base class hands location data to the callback; otherwise the positioning activity
            // opens right away.
            requestLocationData(data -> startSetGeofenceActivity(data));
        } else {
            Intent intent = new Intent(context, RemotePositioningActivity.class);
            context.startActivity(intent);
        }

        // Sent after either branch, but skipped by both early returns above.
        ReporterUtils.reportCode(context, 800001149);

        NBSActionInstrumentation.onClickEventExit();
    }
}
