/*
 * Implements the operation-card service by handing click counts, exposure counts, a refreshing
 * flag and visit-stat checks to the OperationRepository singleton. Data is keyed by floor id and,
 * for counts, by card position. Each getter and setter is a single repository call, so all state
 * lives in the repository. onCardDelete is the only method that touches views: it sends a close
 * event for cards hosted in a React Native view.
 */
package com.hihonor.magichome.api.operation;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.rn.viewmanagers.OperationViewManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class OperationServiceImpl implements IOperationService {
    @Override
    public int getCardClickNum(String floorId, int cardPos) {
        return OperationRepository.getInstance().getClickCount(floorId, cardPos);
    }

    @Override
    public int getCardExposureNum(String floorId, int cardPos) {
        return OperationRepository.getInstance().getExposureCount(floorId, cardPos);
    }

    /**
     * Returns the repository's refreshing flag, the same flag that setFloorCardClicked writes.
     */
    @Override
    public boolean isFloorCardClicked() {
        return OperationRepository.getInstance().isRefreshing();
    }

    @Override
    public void setFloorCardClicked(boolean refreshing) {
        OperationRepository.getInstance().setRefreshing(refreshing);
    }

    @Override
    public void updateCardClickNum(String floorId, int cardPos, int clickCount) {
        OperationRepository.getInstance().setClickCount(floorId, cardPos, clickCount);
    }

    @Override
    public void updateCardExposureNum(String floorId, int cardPos, int exposureCount) {
        OperationRepository.getInstance().setExposureCount(floorId, cardPos, exposureCount);
    }

    /**
     * True when the repository holds visit statistics for this floor.
     */
    @Override
    public boolean isFloorMatchedCycle(String floorId) {
        return OperationRepository.getInstance().hasVisitStats(floorId);
    }

    @Override
    public void onCardDelete(View cardView) {
        // The event needs the context and a grandparent view, so a card not attached at least two
        // levels deep is ignored.
        if (null == cardView || null == cardView.getContext() || null == cardView.getParent()
                || null == cardView.getParent().getParent()) {
            return;
        }
        String className = cardView.getContext().getClass().getSimpleName();
        // The match is on the simple class name, so only cards whose context is React Native's
        // ThemedReactContext get the event.
        if (className.equals("ThemedReactContext")) {
            WritableMap map = Arguments.createMap();
            // The event carries an empty map and targets the card's grandparent view, not the card
            // itself.
            OperationViewManager.sendEvent(cardView.getContext(), "onClose",
                    map, (View) cardView.getParent().getParent());
        }
    }
}
