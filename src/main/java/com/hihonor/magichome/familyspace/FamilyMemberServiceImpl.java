/*
 * Serves family member requests by passing avatar, picture and family list calls to the
 * FamilyRepository singleton and the FamilyNewRepository instance. Most methods are single
 * delegations; getCachedFamilies adds logic, choosing between an in-memory list, a locally stored
 * list and a new empty list depending on login state and what exists. No state is held here, so
 * each call reads the repositories again.
 */
package com.hihonor.magichome.familyspace;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.family.network.response.AvatarUploadResponseBean;
import com.hihonor.magichome.family.network.response.QueryFamiliesResponseBean;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.data.FamilyNewRepository;
import com.hihonor.magichome.familyspace_api.IFamilyMemberService;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FamilyMemberServiceImpl implements IFamilyMemberService {

    private static final String TAG = "FamilyMemberServiceImpl";

    @Override
    public Uri getAvatarUri(String picName) {
        return FamilyRepository.getInstance().getAvatarUri(picName);
    }

    @Override
    public Flowable<AvatarUploadResponseBean> uploadAvatar(PictureResult pictureResult) {
        return FamilyRepository.getInstance().uploadImageFile(pictureResult);
    }

    @Override
    public File getAvatarFile(String filePath, String destPath) {
        return FamilyRepository.getInstance().saveScaledPicture(filePath, destPath);
    }

    @Override
    public Bitmap scaleAvatarBitmap(Bitmap bitmap) {
        return FamilyRepository.getInstance().toCircleBitmap(bitmap);
    }

    @NonNull
    @Override
    public List<FamilyBean> getLocalFamilies() {
        return FamilyNewRepository.INSTANCE.getFamilyBeanList(TAG);
    }

    @Override
    public Single<ResponseEntity<QueryFamiliesResponseBean>> queryFamilies() {
        return FamilyRepository.getInstance().refreshFamilyList();
    }

    @NonNull
    @Override
    public List<FamilyBean> getCachedFamilies() {
        // A logged-out account gets a new empty list before any cache is read.
        if (!Server.accountService.get().isLogin()) {
            return new ArrayList<>();
        }
        List<FamilyBean> cache = FamilyRepository.getInstance().families.getValue();
        // A non-null cached list is returned as is even when empty, so an empty cache never falls
        // back to the local list.
        if (cache != null) {
            LogUtil.logInfo(TAG, "getCacheFamilyList: get cache");
            return cache;
        }
        // Reached only when logged in and the in-memory list is null.
        List<FamilyBean> local = FamilySpaceService.inst().getFamilyLocalDataCenter().getPrefMemberList();
        LogUtil.logInfo(TAG, "getCacheFamilyList: get local is null : " + (local == null));
        // The result is never null, which keeps the @NonNull contract.
        return local == null ? new ArrayList<>() : local;
    }

    @Override
    public Map<String, File> getAvatarFileMap() {
        return FamilyRepository.getInstance().avatarFiles;
    }

    @Override
    public File getPictureFile(String picName) {
        return FamilyRepository.getInstance().getLocalAvatarFile(picName);
    }
}
