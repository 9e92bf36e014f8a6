package com.hihonor.magichome.familyspace.vm;

import com.hihonor.magichome.familyspace.domain.FamilyMessageDomain;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMessageComponent;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Family messages of the family space page, loaded page by page (pages start at 1).
 */
public class FamilyMessageVM {
    private static final String TAG = "FamilyMessageVM";

    public final FamilyMessageDomain domain = new FamilyMessageDomain();
    public final DataViewModel<FamilyMessageComponent> messageData = new DataViewModel<>();
    public final DataViewModel<List<String>> deleteMsgData = new DataViewModel<>();

    /**
     * Loads from the first page; the component replaces what is shown (isAdd false).
     */
    public void firstLoadMessages() {
        messageData.dispose();
        messageData.disposable = Single.fromCallable(() -> domain.getFamilyMsgList(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> {
                    component.isAdd = false;
                    messageData.liveData.setValue(component);
                }, throwable -> LogUtil.logErrorWithThrowable(TAG, "firstLoadMessages: throwable", throwable));
    }

    /**
     * Loads the page after the last one read and adds it. The callback gets whether anything new
     * came; it gets false on an error or while another load runs.
     */
    public void loadMoreMessages(Consumer<Boolean> callback) {
        FamilyMessageComponent last = messageData.liveData.getValue();
        if (last == null || messageData.isLoading()) {
            LogUtil.logInfo(TAG, "loadMoreMessages: no page yet or isOngoing");
            callback.accept(false);
            return;
        }
        int pageIndex = last.pageIndex + 1;
        messageData.disposable = Single.fromCallable(() -> domain.getFamilyMsgList(pageIndex))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> {
                    component.isAdd = true;
                    messageData.liveData.setValue(component);
                    callback.accept(!component.list.isEmpty());
                }, throwable -> {
                    LogUtil.logErrorWithThrowable(TAG, "loadMoreMessages: throwable", throwable);
                    callback.accept(false);
                });
    }

    /**
     * Reads the first page again: shown messages of that page that are gone are posted to
     * deleteMsgData, new ones are added.
     */
    public void triggerRefresh() {
        FamilyMessageComponent last = messageData.liveData.getValue();
        if (last == null) {
            firstLoadMessages();
            return;
        }
        if (messageData.isLoading()) {
            return;
        }
        messageData.disposable = Single.fromCallable(() -> domain.getFamilyMsgList(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(component -> onRefreshed(last, component),
                        throwable -> LogUtil.logErrorWithThrowable(TAG, "triggerRefresh: throwable", throwable));
    }

    private void onRefreshed(FamilyMessageComponent last, FamilyMessageComponent component) {
        Set<String> ids = component.list.stream().map(m -> m.msgId).collect(Collectors.toSet());
        List<String> deleted = last.list.stream().map(m -> m.msgId)
                .filter(id -> !ids.contains(id)).collect(Collectors.toList());
        if (!deleted.isEmpty()) {
            deleteMsgData.liveData.setValue(deleted);
        }
        component.isAdd = true;
        component.pageIndex = Math.max(component.pageIndex, last.pageIndex);
        messageData.liveData.setValue(component);
    }

    public void release() {
        messageData.dispose();
    }
}
