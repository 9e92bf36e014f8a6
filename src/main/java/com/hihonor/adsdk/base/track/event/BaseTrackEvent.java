package com.hihonor.adsdk.base.track.event;

import android.text.TextUtils;

import com.hihonor.adsdk.base.report.hianalytics.constants.ReportMacros;
import com.hihonor.adsdk.common.log.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the ad track events: the macro values of one event (keys as in ReportMacros), filled
 * into the ad's track URLs, which are then called.
 */
public abstract class BaseTrackEvent {
    private static final String TAG = "BaseTrackEvent";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Event type of the track event, sent as the __TYPE__ of the track request.
     */
    public abstract int getEventType();

    /**
     * 0 for the track URLs of an ad, 1 for the work-flow track of a request.
     */
    public int getTrackType() {
        return 0;
    }

    /**
     * Media events: the ad type and the screen position of the event.
     */
    protected void init(int adType, int screenX, int screenY) {
        params.put(ReportMacros.actionMacro, String.valueOf(adType));
        params.put(ReportMacros.screenXMacro, String.valueOf(screenX));
        params.put(ReportMacros.screenYMacro, String.valueOf(screenY));
    }

    public void putEntry(String key, String value) {
        if (key != null) {
            params.put(key, value == null ? "" : value);
        }
    }

    /**
     * The URL with each macro of this event replaced by its value.
     */
    public String fill(String url) {
        String result = url;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result = result.replace(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return result.replace(ReportMacros.tsMacro, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Work-flow track of a request: logged with its slot and request ids.
     */
    public void track(String slotId, String requestId) {
        putEntry("__SLOT_ID__", slotId);
        putEntry("__REQUEST_ID__", requestId);
        Logger2.debug(TAG, "track event %s type %s params %s", getEventType(), getTrackType(), params);
    }

    /**
     * Calls each track URL of the ad with this event's macros filled in.
     *
     * @return the URLs called
     */
    public List<String> report(String adId, String adUnitId, String requestId, List<String> trackUrls) {
        List<String> called = new ArrayList<>();
        if (trackUrls == null) {
            return called;
        }
        putEntry("__AD_ID__", adId);
        putEntry("__AD_UNIT_ID__", adUnitId);
        putEntry("__REQUEST_ID__", requestId);
        boolean post = "POST".equals(params.get(ReportMacros.trackMethodMacro));
        for (String trackUrl : trackUrls) {
            if (TextUtils.isEmpty(trackUrl)) {
                continue;
            }
            String url = fill(trackUrl);
            Request.Builder builder = new Request.Builder().url(url);
            if (post) {
                String body = params.get(ReportMacros.reqBodyMacro);
                builder.post(RequestBody.create(body == null ? "" : body, MediaType.parse("application/json")));
            }
            called.add(url);
            CLIENT.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.error(TAG, "track failed: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
        return called;
    }
}
