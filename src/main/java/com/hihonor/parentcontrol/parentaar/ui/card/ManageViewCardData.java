/*
 * Represents one entry of a card management list, identified by key, with a sort order and a
 * visibility flag. The constructor only keeps the order in memory, while setOrder also stores it
 * in shared preferences under AccountLoginClient's cached user id and IM id, using the string
 * resource at defaultStringId as the preference key.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

/**
 * ManageViewCardData<br>
 *
 */
public class ManageViewCardData implements Comparable<ManageViewCardData>{
    private Context context;
    private int order;
    /**
     * Starts at 1 until setVisibility changes it.
     */
    private int visibility = 1;
    public String getKey() {
        return key;
    }

    private int defaultStringId;
    private String key;
    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setOrder(int order) {
        // The new order is saved right away, so the context from the constructor is needed and the
        // account client's cached ids are read at call time.
        this.order = order;
        SharedPreferencesUtils.setIntValueByUserId(context,
                AccountLoginClient.getInstance().getCacheUserId(),AccountLoginClient.getInstance().getCacheImId(),
                SharedPreferencesUtils.getDefaultString(context, defaultStringId), this.order);
    }

    @Override
    public int compareTo(ManageViewCardData manageViewCardData) {
        if(manageViewCardData==null) {
            Logger2.warn("ManageViewCardData", "compareTo -> null manageViewCardData");
            return 0;
        }
        // Same rule as CardItem: -1 unless this order is greater, then 0; a null argument logs a
        // warning and gives 0.
        return (getOrder() > manageViewCardData.getOrder()) ? 0 : -1;
    }

    // 卡片模型
    public ManageViewCardData(String key, int defaultStringId,int order, Context context) {
        this.key = key;
        this.order = order;
        this.context = context;
        this.defaultStringId = defaultStringId;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null)
            return false;
        if(!(obj instanceof ManageViewCardData))
            return false;
        ManageViewCardData manageViewCardData = (ManageViewCardData) obj;
        // Equality depends only on key, and the other object's key must be non-null or this call
        // throws.
        return manageViewCardData.getKey().equals(getKey());
    }

    @Override
    public int hashCode() {
        return getOrder();
    }
}
