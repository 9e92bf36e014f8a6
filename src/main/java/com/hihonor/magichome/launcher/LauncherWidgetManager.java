/*
 * Maps each card type to a single controller adapter shared across the app. computeIfAbsent on a
 * ConcurrentHashMap builds that adapter atomically, so concurrent first requests for the same type
 * get the same adapter.
 */
package com.hihonor.magichome.launcher;

import android.content.Context;

import com.hihonor.magichome.launcher.adapter.CardControllerAdapter;
import com.hihonor.magichome.launcher.adapter.ChildWatchCardControllerAdapter;
import com.hihonor.magichome.launcher.adapter.MultiCardControllerAdapter;
import com.hihonor.magichome.launcher.adapter.SingleCardControllerAdapter;
import com.hihonor.magichome.launcher.adapter.TempCardControllerAdapter;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.widget_api.LCardType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Enum singleton holding one card controller adapter per launcher card type; an adapter is made
 * with the application context the first time its type is asked for.
 */
public enum LauncherWidgetManager {
    INST;

    private final Map<LCardType, CardControllerAdapter> controllerAdapterMap = new ConcurrentHashMap<>();

    public CardControllerAdapter getControllerAdapter(LCardType type) {
        // Each adapter is built with the application context, which lives as long as the map that
        // holds the adapter. A null type throws, because ConcurrentHashMap rejects null keys.
        return controllerAdapterMap.computeIfAbsent(type,
            cardType -> createAdapter(cardType, HonorApplicationUtil.getContext()));
    }

    private static CardControllerAdapter createAdapter(LCardType type, Context context) {
        // MULTI, TEMP and CHILD_WATCH get their own adapters. SINGLE and any other type fall
        // through to the single-card adapter.
        switch (type) {
            case MULTI:
                return new MultiCardControllerAdapter(context);
            case TEMP:
                return new TempCardControllerAdapter(context);
            case CHILD_WATCH:
                return new ChildWatchCardControllerAdapter(context);
            default:
                return new SingleCardControllerAdapter(context);
        }
    }
}
