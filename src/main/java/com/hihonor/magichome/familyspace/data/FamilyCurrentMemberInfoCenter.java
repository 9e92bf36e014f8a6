/*
 * Enum singleton that holds the latest current-member info in a BehaviorSubject, so each new
 * subscriber gets the newest value at once. getFamilyMemberDevice returns the member device only
 * for a matching family id.
 */
package com.hihonor.magichome.familyspace.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.domain.bean.FamilyCurrentMemberInfoComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public enum FamilyCurrentMemberInfoCenter {
    INSTANCE;

    /**
     * Sentinel compared by reference in getFamilyMemberDevice; an equal but separately built empty
     * instance is not treated as empty.
     */
    public final FamilyCurrentMemberInfoComponent EMPTY = FamilyCurrentMemberInfoComponent.newBuilder().build();
    public BehaviorSubject<FamilyCurrentMemberInfoComponent> mData =
            BehaviorSubject.createDefault(EMPTY);

    @Nullable
    public FamilyMemberDevice getFamilyMemberDevice(String familyId) {
        FamilyCurrentMemberInfoComponent wrapper = mData.getValue();
        if (wrapper == null || wrapper == EMPTY) {
            return null;
        }
        // TextUtils.equals treats two nulls as equal, so a null familyId still matches a wrapper
        // whose family id is null.
        if (!TextUtils.equals(familyId, wrapper.getFamilyId())) {
            return null;
        }
        return wrapper.getFamilyMemberDevice();
    }
}
