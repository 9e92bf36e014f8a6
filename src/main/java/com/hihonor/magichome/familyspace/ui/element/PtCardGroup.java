/*
 * Maps Card keys to their view data and lists that data in the order of cards. getItems skips
 * cards with no mapped data, requires every remaining item to implement ISupplierCard, and sets
 * each item's outRect so only the first has no top margin. Both collections are public and handed
 * out by getters, so callers fill cards and itemsByCard directly.
 */
package com.hihonor.magichome.familyspace.ui.element;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.hihonor.magichome.app.IAppInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PtCardGroup implements ElementGroup<Card, SimpleLItemData> {
    public final Map<Card, SimpleLItemData> itemsByCard = new HashMap<>();
    public final List<Card> cards = new ArrayList<>();

    @Override
    public List<SimpleLItemData> getItems() {
        Lazy<IAppInfo> appInfo = Server.appInfo;
        int defaultPaddingStart = appInfo.get().getContext().getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int defaultPaddingEnd = appInfo.get().getContext().getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        int elementsMargin = appInfo.get().getContext().getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2);
        // A card in cards but absent from itemsByCard is skipped; a key mapped to null passes the
        // filter and fails the instanceof check below. peek runs during collect, so one
        // non-conforming item throws before any outRect is set.
        List<SimpleLItemData> cardVHDataList = cards.stream()
                .filter(itemsByCard::containsKey)
                .map(itemsByCard::get)
                .peek(PtCardGroup::checkSupplierCard)
                .collect(Collectors.toList());

        for (int i = 0; i < cardVHDataList.size(); i++) {
            SimpleLItemData cardVHData = cardVHDataList.get(i);
            // With three cards the top margins are 0, elementsMargin, elementsMargin; every bottom
            // stays 0.
            int elementsMarginTop = i == 0 ? 0 : elementsMargin;
            cardVHData.outRect = new Rect(defaultPaddingStart, elementsMarginTop, defaultPaddingEnd, 0);
        }
        return cardVHDataList;
    }

    public List<Card> getCards() {
        return cards;
    }

    @Override
    public <D extends SimpleLItemData> D get(@Nullable Card key) {
        if (key == null) {
            return null;
        }
        // Returns null for a card that has no data in the map.
        return (D) itemsByCard.get(key);
    }

    public Map<Card, SimpleLItemData> getItemsByCard() {
        return itemsByCard;
    }

    public static void checkSupplierCard(SimpleLItemData data) {
        if (!(data instanceof ISupplierCard)) {
            throw new IllegalStateException("LItemData must implements ISupplierCard");
        }
    }
}
