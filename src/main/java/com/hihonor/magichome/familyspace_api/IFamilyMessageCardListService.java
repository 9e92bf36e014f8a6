package com.hihonor.magichome.familyspace_api;

import androidx.lifecycle.LifecycleOwner;

import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.function.Consumer;

/**
 * service to list family message cards, clear or refresh them, and notify the updating of cards
 */
public interface IFamilyMessageCardListService {

    /**
     * 该方法请在异步线程中调用
     * @return ElementGroup<String, SimpleLItemData>
     */
    ElementGroup<String, SimpleLItemData> getMessageCardGroup();

    /**
     * The Runnable receives no data. Re-read getMessageCardGroup when it fires.
     */
    void registerCardsChangedCallback(Runnable runnable);

    /**
     * The callback receives a Boolean result flag rather than the cards themselves.
     */
    void loadMessageCards(Consumer<Boolean> callback);

    /**
     * Same callback shape as loadMessageCards.
     */
    void refreshMessageCards(Consumer<Boolean> callback);

    void clearMessageCards();

    void setLifecycleOwner(LifecycleOwner owner);
}
