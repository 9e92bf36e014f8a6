/*
 * Subscribes to the shared current-member stream of FamilyCurrentMemberInfoCenter and turns each
 * emission, on the main thread, into a page event. The component is published only when it belongs
 * to the requested family and has devices.
 */
package com.hihonor.magichome.familyspace.vm;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.familyspace.data.FamilyCurrentMemberInfoCenter;
import com.hihonor.magichome.familyspace.domain.bean.FamilyCurrentMemberInfoComponent;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class FamilyDeviceListVM extends ViewModel {
    private static final String TAG = "FamilyDeviceListVM";

    public DataViewModel<FamilyCurrentMemberInfoComponent> familyData = new DataViewModel<>();

    public final PageEventViewModel pageEvents = new PageEventViewModel();

    public void loadData(String familyId) {
        // Skips a second subscription while familyData reports a load in progress.
        if (familyData.isLoading()) {
            return;
        }
        pageEvents.postEvent(Event.START_LOAD);

        familyData.disposable = FamilyCurrentMemberInfoCenter.INSTANCE.mData
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(component -> onFamilyDataChanged(familyId, component));
    }

    /**
     * Checks run in order: a different family id or a null family bean gives LOAD_FAIL, and a null
     * or empty device set gives LOAD_EMPTY. For example, asking for family "A" while the stream
     * carries "B" ends in LOAD_FAIL, and the old liveData value stays.
     */
    public final void onFamilyDataChanged(String familyId, FamilyCurrentMemberInfoComponent component) throws Throwable {
        boolean isOwnedFamily = TextUtils.equals(component.getFamilyId(), familyId);
        if (!isOwnedFamily) {
            LogUtil.logInfo(TAG, "loadData: familyId is not equals");
            pageEvents.postEvent(Event.LOAD_FAIL);
            return;
        }

        if (component.getFamilyBean() == null) {
            pageEvents.postEvent(Event.LOAD_FAIL);
            return;
        }

        if (component.getFamilyMemberDevice() == null || component.getFamilyMemberDevice().isEmptyDevice()) {
            pageEvents.postEvent(Event.LOAD_EMPTY);
            return;
        }

        this.familyData.liveData.postValue(component);
        pageEvents.postEvent(Event.LOAD_SUCCESS);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.familyData.dispose();
    }
}
