package com.hihonor.magichome.familyspace_api;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.hihonor.magichome.family.bean.PictureResult;
import com.hihonor.magichome.family.network.response.AvatarUploadResponseBean;
import com.hihonor.magichome.family.network.response.QueryFamiliesResponseBean;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.restful.ResponseEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * service for family member data such as avatars and families
 */
public interface IFamilyMemberService {

    /**
     * The upload result arrives through a Flowable instead of a return value.
     */
    Flowable<AvatarUploadResponseBean> uploadAvatar(PictureResult picResult);

    /**
     * obtain uri of avatar by user id
     * @param accountUserId used as key to obtain uri of avatar
     * @return uri of avatar
     */
    Uri getAvatarUri(String accountUserId);

    /**
     * obtain local file of avatar, never return null.
     * @param accountUserId used as key to obtain file of avatar
     * @param memberId user id of a family member
     * @return local file of avatar
     */
    File getAvatarFile(String accountUserId, String memberId);

    /**
     * obtain local picture file by picture id, never return null.
     * @param pictureId a key used to obtain picture
     * @return local file found by picture id
     */
    File getPictureFile(String pictureId);

    /**
     * scale bitmap to a proper size by screen density to display avatar in a normal size.
     * @param bitmap original bitmap object, maybe too large or too bigger
     * @return bitmap object scaled to a proper size
     */
    Bitmap scaleAvatarBitmap(Bitmap bitmap);

    /**
     * Declared non-null, so callers can iterate without a null check.
     */
    @NonNull
    List<FamilyBean> getLocalFamilies();

    /**
     * 获取用户当前网络的家庭信息
     */
    Single<ResponseEntity<QueryFamiliesResponseBean>> queryFamilies();

    /**
     * Also declared non-null. This is a separate source from getLocalFamilies and from the network
     * call queryFamilies.
     */
    @NonNull
    List<FamilyBean> getCachedFamilies();

    Map<String, File> getAvatarFileMap();
}
