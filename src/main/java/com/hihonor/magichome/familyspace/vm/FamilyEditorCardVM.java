/*
 * Backs card editing for two card sets, PT cards and Edu cards, with one load-edit-save flow each.
 * Loading runs a blocking domain fetch on the io scheduler and splits the allowed cards into
 * select and noSelect. It posts the result to the matching DataViewModel on the main thread, while
 * pageEvents report START_LOAD, LOAD_SUCCESS or a retryable load error. Add and remove build a new
 * component from the current LiveData value, upload it, and post it only after the upload
 * completes. A failed upload shows a network error toast and leaves the shown value unchanged.
 */
package com.hihonor.magichome.familyspace.vm;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.domain.EduEditCardDomain;
import com.hihonor.magichome.familyspace.domain.PtEditCardDomain;
import com.hihonor.magichome.familyspace.domain.bean.EduCardEditComponent;
import com.hihonor.magichome.familyspace.domain.bean.EduCardRemoteBean;
import com.hihonor.magichome.familyspace.domain.bean.PtCardEditComponent;
import com.hihonor.magichome.familyspace.domain.bean.PtCardRemoteBean;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FamilyEditorCardVM extends ViewModel {
    private static final String TAG = "FamilyEditorCardVM";

    /**
     * Carries the page states and the retryable load error for both card sets.
     */
    public final PageEventViewModel pageEvents = new PageEventViewModel();

    /**
     * Holds the PT card split on screen; its LiveData value is the base that addPtCard and
     * removePtCard edit.
     */
    public DataViewModel<PtCardEditComponent> ptCardData = new DataViewModel<>();

    public final PtEditCardDomain ptCardDomain = new PtEditCardDomain();

    public DataViewModel<EduCardEditComponent> eduCardData = new DataViewModel<>();

    public final EduEditCardDomain eduCardDomain = new EduEditCardDomain();

    @Override
    public void onCleared() {
        super.onCleared();
        this.ptCardData.dispose();
        this.eduCardData.dispose();
    }

    /**
     * Has no in-progress guard; each call posts START_LOAD and stores the new subscription in
     * ptCardData.disposable.
     */
    public void loadPtCards(String familyId, PtConfigParams ptConfigParams) {
        pageEvents.postEvent(Event.START_LOAD);
        this.ptCardData.disposable = Single.<PtCardEditComponent>create(emitter -> fetchPtCards(familyId, ptConfigParams, emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::publishPtCards, throwable -> onPtLoadError(familyId, ptConfigParams, throwable));
    }

    /**
     * Runs on the io thread. The hasSetDefault flags are copied before the empty check, so they
     * carry over even when no cards are saved remotely. An empty remote list puts every allowed
     * card in noSelect.
     */
    public final void fetchPtCards(String familyId, PtConfigParams ptConfigParams, SingleEmitter<PtCardEditComponent> emitter) throws Throwable {
        PtCardEditComponent component = new PtCardEditComponent();

        PtCardRemoteBean cardBean = this.ptCardDomain.getCardBean(familyId, ptConfigParams);
        component.hasSetDefaultParent = cardBean.hasSetDefaultParent;
        component.hasSetDefaultWatch = cardBean.hasSetDefaultWatch;
        List<Card> cardList = Card.getPtList(ptConfigParams);
        if (ListUtil.isEmpty(cardBean.list)) {
            component.select = new ArrayList<>();
            component.noSelect = new ArrayList<>(cardList);
            emitter.onSuccess(component);
            return;
        }
        // Names are matched against the allowed list before Card.valueOf, so unknown or disallowed
        // names are dropped instead of making valueOf throw. With allowed cards A, B, C and remote
        // list C, X, A, C, select becomes C, A, C in remote order and noSelect becomes B in
        // allowed order; duplicates are kept.
        List<String> list = cardList.stream().map(Enum::name).collect(Collectors.toList());
        component.select = cardBean.list.stream().filter(list::contains)
            .map(Card::valueOf)
            .filter(cardList::contains)
            .collect(Collectors.toList());
        component.noSelect = cardList.stream().filter(card ->
            isPtCardUnselected(component, card)
        ).collect(Collectors.toList());
        emitter.onSuccess(component);
    }

    /**
     * Logs and hands pageEvents a retry action that reruns loadPtCards with the same family id and
     * config, which posts START_LOAD again.
     */
    public final void onPtLoadError(String familyId, PtConfigParams ptConfigParams, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadFunction: throwable ", throwable);
        pageEvents.showLoadError(throwable, () -> retryLoadPtCards(familyId, ptConfigParams));
    }

    /**
     * Shared test for building noSelect: a card is unselected when select does not contain it,
     * compared by enum equality.
     */
    public static boolean isPtCardUnselected(PtCardEditComponent component, Card card) {
        return !component.select.contains(card);
    }

    public final void publishPtCards(PtCardEditComponent component) throws Throwable {
        this.ptCardData.liveData.postValue(component);
        pageEvents.postEvent(Event.LOAD_SUCCESS);
    }


    public final void retryLoadPtCards(String familyId, PtConfigParams ptConfigParams) {
        loadPtCards(familyId, ptConfigParams);
    }

    /**
     * Needs a loaded component; before the first successful load the LiveData value is null and
     * the call does nothing. noSelect is rebuilt from the full allowed list. select is not
     * deduplicated, so adding a card already selected lists it twice. The new component is not
     * shown until submitPtCards finishes the upload.
     */
    public void addPtCard(String familyId, Card card, PtConfigParams ptConfigParams) {
        PtCardEditComponent oldComponent = this.ptCardData.getLiveData().getValue();
        if (oldComponent == null) {
            return;
        }

        PtCardEditComponent component = new PtCardEditComponent();
        component.select = new ArrayList<>(oldComponent.select);
        component.select.add(card);
        component.noSelect = Card.getPtList(ptConfigParams).stream().filter(card1 ->
            isPtCardUnselectedAfterAdd(component, card1)
        ).collect(Collectors.toList());
        component.hasSetDefaultParent = oldComponent.hasSetDefaultParent;
        component.hasSetDefaultWatch = oldComponent.hasSetDefaultWatch;
        submitPtCards(familyId, component);
    }

    /**
     * Drops every occurrence of the card from select, keeping the order of the rest. It then
     * rebuilds noSelect from the full allowed list and uploads, carrying both hasSetDefault flags
     * over unchanged.
     */
    public void removePtCard(String familyId, Card card, PtConfigParams ptConfigParams) {
        PtCardEditComponent oldComponent = this.ptCardData.getLiveData().getValue();
        if (oldComponent == null) {
            return;
        }

        PtCardEditComponent component = new PtCardEditComponent();
        component.select = oldComponent.select.stream().filter(card1 ->
            isNotSamePtCard(card, card1)
        ).collect(Collectors.toList());
        component.noSelect = Card.getPtList(ptConfigParams).stream().filter(card1 ->
            isPtCardUnselectedAfterRemove(component, card1)
        ).collect(Collectors.toList());
        component.hasSetDefaultParent = oldComponent.hasSetDefaultParent;
        component.hasSetDefaultWatch = oldComponent.hasSetDefaultWatch;
        submitPtCards(familyId, component);
    }


    public static boolean isNotSamePtCard(Card removeCard, Card card) {
        return card != removeCard;
    }

    public static boolean isPtCardUnselectedAfterRemove(PtCardEditComponent component, Card card) {
        return !component.select.contains(card);
    }

    public static boolean isPtCardUnselectedAfterAdd(PtCardEditComponent component, Card card) {
        return !component.select.contains(card);
    }

    /**
     * Uploads on the io thread and, back on the main thread, posts the new component only on
     * success. On failure the toast shows and the screen keeps the old split. No page events are
     * posted for a save.
     */
    public final void submitPtCards(String familyId, PtCardEditComponent component) {
        Completable.create(emitter -> savePtCards(component, familyId, emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> onPtSaved(component), FamilyEditorCardVM::onPtConfirmError);
    }

    public void loadEduCards(String familyId, boolean hasSquare) {
        pageEvents.postEvent(Event.START_LOAD);
        this.eduCardData.disposable = Single.<EduCardEditComponent>create(emitter -> fetchEduCards(familyId, hasSquare, emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::publishEduCards, throwable -> onEduLoadError(familyId, hasSquare, throwable));
    }

    /**
     * Same split as fetchPtCards but without default flags. TASK_SQUARE is removed before both the
     * empty check and the name list, so a saved TASK_SQUARE is filtered out of select when
     * hasSquare is false.
     */
    public final void fetchEduCards(String familyId, boolean hasSquare, SingleEmitter<EduCardEditComponent> emitter) throws Throwable {
        EduCardEditComponent component = new EduCardEditComponent();

        EduCardRemoteBean cardBean = this.eduCardDomain.getCard(familyId);
        List<Card> cardList = Card.getEduList();
        // 没有任务广场时不提供该卡片
        if (!hasSquare) {
            cardList.remove(Card.TASK_SQUARE);
        }

        if (ListUtil.isEmpty(cardBean.list)) {
            component.select = new ArrayList<>();
            component.noSelect = new ArrayList<>(cardList);
            emitter.onSuccess(component);
            return;
        }
        List<String> list = cardList.stream().map(Enum::name).collect(Collectors.toList());
        component.select =  cardBean.list.stream().filter(list::contains)
            .map(Card::valueOf)
            .filter(cardList::contains)
            .collect(Collectors.toList());

        component.noSelect = cardList.stream().filter(card ->
            isEduCardUnselected(component, card)
        ).collect(Collectors.toList());

        emitter.onSuccess(component);
    }

    /**
     * Retries with the same hasSquare value, so TASK_SQUARE stays excluded or included as on the
     * first load.
     */
    public final void onEduLoadError(String familyId, boolean hasSquare, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadFunction: throwable ", throwable);
        pageEvents.showLoadError(throwable, () -> retryLoadEduCards(familyId, hasSquare));
    }

    public static boolean isEduCardUnselected(EduCardEditComponent component, Card card) {
        return !component.select.contains(card);
    }

    public final void publishEduCards(EduCardEditComponent component) throws Throwable {
        this.eduCardData.liveData.postValue(component);
        pageEvents.postEvent(Event.LOAD_SUCCESS);
    }

    public final void retryLoadEduCards(String familyId, boolean hasSquare) {
        loadEduCards(familyId, hasSquare);
    }

    /**
     * Same rules as addPtCard; noSelect here comes from Card.getEduList() with no hasSquare check.
     */
    public void addEduCard(String familyId, Card card) {
        EduCardEditComponent oldComponent = this.eduCardData.getLiveData().getValue();
        if (oldComponent == null) {
            return;
        }

        EduCardEditComponent component = new EduCardEditComponent();
        component.select = new ArrayList<>(oldComponent.select);
        component.select.add(card);
        component.noSelect = Card.getEduList().stream().filter(card1 ->
            isEduCardUnselectedAfterAdd(component, card1)
        ).collect(Collectors.toList());
        submitEduCards(familyId, component);
    }

    /**
     * Removes every occurrence of the card from select and uploads the result; a loaded value is
     * required first.
     */
    public void removeEduCard(String familyId, Card card) {
        EduCardEditComponent oldComponent = this.eduCardData.getLiveData().getValue();
        if (oldComponent == null) {
            return;
        }

        EduCardEditComponent component = new EduCardEditComponent();
        component.select = oldComponent.select.stream().filter(card1 ->
            isNotSameEduCard(card, card1)
        ).collect(Collectors.toList());
        component.noSelect = Card.getEduList().stream().filter(card1 ->
            isEduCardUnselectedAfterRemove(component, card1)
        ).collect(Collectors.toList());
        submitEduCards(familyId, component);
    }

    public static boolean isNotSameEduCard(Card removeCard, Card card) {
        return card != removeCard;
    }

    public static boolean isEduCardUnselectedAfterRemove(EduCardEditComponent component, Card card) {
        return !component.select.contains(card);
    }

    public static boolean isEduCardUnselectedAfterAdd(EduCardEditComponent component, Card card) {
        return !component.select.contains(card);
    }

    public final void submitEduCards(String familyId, EduCardEditComponent component) {
        Completable.create(emitter -> saveEduCards(component, familyId, emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> onEduSaved(component), FamilyEditorCardVM::onEduConfirmError);
    }

    /**
     * Runs on the main thread because of observeOn, so the toast can be shown directly.
     */
    public static void onPtConfirmError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "confirmEditResult: throwable ", throwable);
        ToastUtil.showToast(R.string.network_error);
    }

    /**
     * Reached only after a successful upload; observers then see the edited split.
     */
    public final void onPtSaved(PtCardEditComponent component) throws Throwable {
        this.ptCardData.liveData.postValue(component);
    }

    /**
     * Runs on the io thread. It converts the selected cards to enum names in their on-screen
     * order, keeps both default flags, and completes only after uploadCardBean returns. A
     * Throwable from the upload is routed by Completable.create to onPtConfirmError.
     */
    public final void savePtCards(PtCardEditComponent params, String familyId, CompletableEmitter emitter) throws Throwable {
        PtCardRemoteBean editRemoteBean = new PtCardRemoteBean();
        editRemoteBean.list = params.select.stream().map(Card::name).collect(Collectors.toList());
        editRemoteBean.hasSetDefaultParent = params.hasSetDefaultParent;
        editRemoteBean.hasSetDefaultWatch = params.hasSetDefaultWatch;
        this.ptCardDomain.uploadCardBean(familyId, editRemoteBean);
        emitter.onComplete();
    }

    public final void onEduSaved(EduCardEditComponent component) throws Throwable {
        this.eduCardData.liveData.postValue(component);
    }

    /**
     * Uploads only the selected card names, in order; a Throwable from uploadCard reaches
     * onEduConfirmError.
     */
    public final void saveEduCards(EduCardEditComponent params, String familyId, CompletableEmitter emitter) throws Throwable {
        EduCardRemoteBean editRemoteBean = new EduCardRemoteBean();
        editRemoteBean.list = params.select.stream().map(Card::name).collect(Collectors.toList());
        this.eduCardDomain.uploadCard(familyId, editRemoteBean);
        emitter.onComplete();
    }

    public static void onEduConfirmError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "confirmEditResult: throwable ", throwable);
        ToastUtil.showToast(R.string.network_error);
    }
}
