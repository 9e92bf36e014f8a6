/*
 * Feeds family-space message cards from FamilyMessageVM into a MessageCardGroup used by a list
 * adapter. setLifecycleOwner attaches the service as an observer. onCreate then builds the view
 * model, subscribes to its added and deleted message live data and loads the first page; onResume
 * asks for a refresh, and onDestroy releases and nulls everything. Incoming components rebuild or
 * extend the group, skipping messages with no matching card type or an id already present. Each
 * change then reports to loadCallback whether any cards remain and fires refreshCallback.
 * getMessageCardGroup must be called before data arrives, since updates are dropped while
 * cardGroup is null.
 */
package com.hihonor.magichome.familyspace.message;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.familyspace.domain.bean.FamilyMessage;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMessageComponent;
import com.hihonor.magichome.familyspace.ui.element.MessageCardGroup;
import com.hihonor.magichome.familyspace.vm.FamilyMessageVM;
import com.hihonor.magichome.familyspace_api.IFamilyMessageCardListService;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * 一个家庭空间消息卡片的列表服务。
 */
public class FamilyMessageCardListService
        implements DefaultLifecycleObserver, IFamilyMessageCardListService {
    private static final String TAG = "FamilyMessageCardListSe";

    public MessageCardGroup cardGroup;

    public FamilyMessageVM viewModel;

    @Override
    public ElementGroup<String, SimpleLItemData> getMessageCardGroup() {
        // Each call replaces the group, so only the group returned last receives updates.
        cardGroup = new MessageCardGroup();
        return cardGroup;
    }

    public Runnable refreshCallback;

    @Override
    public void loadMessageCards(Consumer<Boolean> callback) {
        // Nothing is loaded here; the callback is kept and called after every later add or delete
        // with whether the group holds any message ids.
        this.loadCallback = callback;
    }

    @Override
    public void refreshMessageCards(Consumer<Boolean> callback) {
        // Uses viewModel without a null check, so this is only usable between onCreate and
        // onDestroy.
        viewModel.loadMoreMessages(callback);
    }

    @Override
    public void clearMessageCards() {
        if (viewModel != null) {
            LogUtil.logInfo(TAG, "refreshFirstPageMsgCard: mVM is not null");
            viewModel.firstLoadMessages();
        } else {
            LogUtil.logInfo(TAG, "refreshFirstPageMsgCard: mVM is null");
        }
    }

    @Override
    public void registerCardsChangedCallback(Runnable callback) {
        this.refreshCallback = callback;
    }

    public final void addMessageCard(Set<String> ids, FamilyMessage message) {
        // A null item means no registered card type supports the message, so it is dropped.
        MessageLItemData itemData = MessageCardFactory.createItemData(message);
        if (itemData == null) {
            return;
        }
        if (ids.contains(message.msgId)) {
            return;
        }
        cardGroup.addMessage(itemData);
    }

    public final void reportHasCardsForAdd(Consumer<Boolean> b) {
        b.accept(!cardGroup.getMsgIds().isEmpty());
    }

    public final void onMessageComponent(FamilyMessageComponent component) {
        LogUtil.logInfo(TAG, "onCreate: getData " + component.list.size());
        if (cardGroup == null) {
            return;
        }
        // A component that is not an append replaces the whole list.
        if (!component.isAdd) {
            cardGroup.clearMessages();
        }
        // Ids are read after the optional clear, so a replacing load does not skip messages that
        // were shown before.
        Set<String> ids = cardGroup.getMsgIds();
        component.list.forEach(m -> {
            addMessageCard(ids, m);
        });
        KExt.ifPresent(loadCallback, b -> reportHasCardsForAdd(b));
        runRefreshCallback();
    }

    public final void reportHasCardsForUpdate(Consumer<Boolean> b) {
        b.accept(!cardGroup.getMsgIds().isEmpty());
    }

    public final void onMessageListUpdated(List<String> list) {
        if (cardGroup == null) {
            return;
        }
        cardGroup.removeMessagesWithIds(list);
        KExt.ifPresent(loadCallback, b -> reportHasCardsForUpdate(b));
        runRefreshCallback();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        viewModel = new FamilyMessageVM();
        // Observing with owner ties both subscriptions to the same lifecycle that drives this
        // observer.
        viewModel.messageData.getLiveData().observe(owner, c -> onMessageComponent(c));
        viewModel.deleteMsgData.getLiveData().observe(owner, l -> onMessageListUpdated(l));
        viewModel.firstLoadMessages();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (viewModel != null) {
            viewModel.release();
        }
        viewModel = null;
        LogUtil.logInfo(TAG, "onDestroy: mVM set null");
        cardGroup = null;
        refreshCallback = null;
        loadCallback = null;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (viewModel != null) {
            LogUtil.logInfo(TAG, "onResume: mVM is not null");
            viewModel.triggerRefresh();
        } else {
            LogUtil.logInfo(TAG, "onResume: mVM is null");
        }
    }

    public final void runRefreshCallback() {
        if (refreshCallback == null) {
            return;
        }
        refreshCallback.run();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Adding the observer to a lifecycle already past CREATED replays onCreate at once, so the
        // view model is built here in that case.
        Lifecycle lifecycle = owner.getLifecycle();
        lifecycle.addObserver(this);
    }

    public Consumer<Boolean> loadCallback;
}
