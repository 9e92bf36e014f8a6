/*
 * Loads the family list and the pet list for the entry cards on the RxJava io scheduler. Each
 * result is published as an empty-or-filled component through its own MutableLiveData. Each load
 * keeps its Disposable in a field, so a call made while the previous one is still active is
 * skipped. The two loads differ on failure: a family error is only logged and leaves the last
 * posted family value in place, while a pet error posts an empty component.
 */
package com.hihonor.magichome.familyspace.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.familyspace.data.PetsRepository;
import com.hihonor.magichome.familyspace.domain.FamilyMemberDomain;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberEnterCardComponent;
import com.hihonor.magichome.familyspace.domain.bean.PetMemberEnterCardComponent;
import com.hihonor.magichome.familyspace.helper.RxjavaExt;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.homemanager.PetInfoDTO;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EnterCardVM {

    private static final String TAG = "EnterCardVM";

    /**
     * Holds the running family load; loadFamilyMember checks it to skip overlapping calls, and
     * cancelFamilyMemberLoad disposes it.
     */
    public Disposable familyDisposable;

    public final MutableLiveData<FamilyMemberEnterCardComponent> familyMemberLiveData = new MutableLiveData<>();

    public final MutableLiveData<PetMemberEnterCardComponent> petMemberLiveData = new MutableLiveData<>();
    public Disposable petDisposable;

    public final FamilyMemberDomain familyMemberDomain = new FamilyMemberDomain();

    public LiveData<FamilyMemberEnterCardComponent> getFamilyMemberLiveData() {
        return this.familyMemberLiveData;
    }

    public LiveData<PetMemberEnterCardComponent> getPetMemberLiveData() {
        return this.petMemberLiveData;
    }

    public void loadFamilyMember() {
        // RxjavaExt.isActive decides whether the previous subscription still counts as running;
        // when it does, this call only logs and returns.
        if (RxjavaExt.isActive(familyDisposable)) {
            LogUtil.logInfo(TAG, "loadFamilyMember: isOngoing");
            return;
        }
        LogUtil.logInfo(TAG, "loadFamilyMember: start");
        // There is no observeOn, so the success and error callbacks run on an io thread, which is
        // why results go out through postValue rather than setValue.
        this.familyDisposable = Single.create(this::fetchFamilyMembers)
            .subscribeOn(Schedulers.io())
            .subscribe(this::publishFamilyMember, EnterCardVM::logFamilyMemberError);
    }

    /**
     * Runs on the io thread as the Single source. A throwing loadFamilyList becomes onError, which
     * reaches logFamilyMemberError. An empty result yields a component with isEmpty true and no
     * list set.
     */
    public final void fetchFamilyMembers(SingleEmitter<FamilyMemberEnterCardComponent> emitter) throws Throwable {
        List<FamilyBean> familyBeans = new ArrayList<>();
        try {
            familyBeans = familyMemberDomain.loadFamilyList(TAG);
        } catch (Throwable e) {
            emitter.onError(e);
            return;
        }

        FamilyMemberEnterCardComponent component = new FamilyMemberEnterCardComponent();
        if (CollectionUtils.isEmpty(familyBeans)) {
            component.isEmpty = true;
            emitter.onSuccess(component);
            return;
        }
        component.list = familyBeans;
        component.isEmpty = false;
        emitter.onSuccess(component);
    }

    public final void publishFamilyMember(FamilyMemberEnterCardComponent familyMemberEnterCardComponent) throws Throwable {
        LogUtil.logInfo(TAG, "loadFamilyMember: end");
        this.familyMemberLiveData.postValue(familyMemberEnterCardComponent);
    }

    /**
     * Family errors post nothing, so observers keep whatever family component was posted last.
     */
    public static void logFamilyMemberError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadFamilyMember: throwable", throwable);
    }

    public void loadPetMember() {
        if (RxjavaExt.isActive(petDisposable)) {
            LogUtil.logInfo(TAG, "loadPetMember: isOngoing");
            return;
        }
        LogUtil.logInfo(TAG, "loadPetMember: start");
        // fetchPetList has no try/catch; a Throwable thrown inside it is caught by Single.create
        // and delivered to onPetMemberError.
        this.petDisposable = Single.create(EnterCardVM::fetchPetList)
            .subscribeOn(Schedulers.io())
            .subscribe(this::publishPetMember, this::onPetMemberError);
    }

    public final void publishPetMember(PetMemberEnterCardComponent component) throws Throwable {
        LogUtil.logInfo(TAG, "loadPetMember: end");
        this.petMemberLiveData.postValue(component);
    }

    public static void fetchPetList(SingleEmitter<PetMemberEnterCardComponent> emitter) throws Throwable {
        List<PetInfoDTO> petInfoDTOList = PetsRepository.INSTANCE.gePetList(true);
        PetMemberEnterCardComponent component = new PetMemberEnterCardComponent();
        if (CollectionUtils.isEmpty(petInfoDTOList)) {
            component.isEmpty = true;
            emitter.onSuccess(component);
            return;
        }
        component.list = petInfoDTOList;
        component.isEmpty = false;
        emitter.onSuccess(component);
    }

    public final void onPetMemberError(Throwable throwable) throws Throwable {
        PetMemberEnterCardComponent component = new PetMemberEnterCardComponent();
        // 加载失败时按无宠物处理
        component.isEmpty = true;
        this.petMemberLiveData.postValue(component);
        LogUtil.logErrorWithThrowable(TAG, "loadPetMember: throwable", throwable);
    }

    /**
     * Disposing stops the callbacks of an in-flight family load; the pet load is not touched here.
     */
    public void cancelFamilyMemberLoad() {
        KExt.ifPresent(
            this.familyDisposable,
            Disposable::dispose
        );
    }

}
