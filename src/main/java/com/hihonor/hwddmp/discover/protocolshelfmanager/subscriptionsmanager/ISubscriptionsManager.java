package com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;

import java.util.Collection;

/**
 * ISubscriptionsManager
 */
public interface ISubscriptionsManager {
    /**
     * Add a subscription
     *
     * @param subId id of the subscription to be added
     * @param subscribeInfo information to be associated with this subscriptionId
     * @param callback callback of discovering event
     * @return true if the data was successfully added
     */
    boolean addSubscription(@NonNull String subId,
                            @NonNull SubscribeInfo subscribeInfo,
                            @NonNull InnerDiscoveryCallback callback);

    /**
     * Get all subscriptions under the manager
     *
     * @return all subscriptions
     */
    Collection<Subscription> getAllSubscriptions();

    /**
     * Get product id by subscription id
     *
     * @param subCriptionId id of the subscription
     * @param subscriberKey subscriber key of the subscription
     * @return product id, empty if no matching subscription
     */
    @NonNull String getProductID(@NonNull String subCriptionId, int subscriberKey);

    /**
     * Get a subscription by its id
     *
     * @param subCriptionId Unique identifier of the subscription
     * @return The data returned is null if the data does not exist.
     */
    Subscription getSubscription(@NonNull String subCriptionId);

    /**
     * Remove a subscription
     *
     * @param subCriptionId id of subscription to be removed
     * @param subscriberKey subscriber key of subscriber to be removed
     * @return true if the subscription was successfully removed
     */
    boolean removeSubscription(@NonNull String subCriptionId, int subscriberKey);
}
