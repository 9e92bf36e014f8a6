/*
 * Exposes pet management to React Native JavaScript: listing, creating, editing, deleting and
 * sorting pets, avatar and picture uploads, pre-consultation questions, desktop icons and a pet
 * list dialog. Every exported method takes a params string and a promise. It passes them to
 * HandlerProcessUtil.processHandlerCallback along with the React context, host activity, common
 * bundle, a request code and a newly built handler. The module keeps no state of its own, so each
 * call stands alone, and the method alone decides which handler runs, not the params. Only
 * showPetListDialog checks HonorApplication.isLaunchFlag(), and it can forward the request through
 * requestByProcess instead.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.handles.pet.PetsListDialogHandler;
import com.hihonor.magichome.rn.handlers.pets.PetConsultationPicUploadHandler;
import com.hihonor.magichome.rn.handlers.pets.PetRecognisePicUploadHandler;
import com.hihonor.magichome.rn.handlers.pets.PetsCreateDesktopIconHandler;
import com.hihonor.magichome.rn.handlers.pets.PetsCreateHandler;
import com.hihonor.magichome.rn.handlers.pets.PetsDeleteHandler;
import com.hihonor.magichome.rn.handlers.pets.PetsEditHandler;
import com.hihonor.magichome.rn.handlers.pets.PetsGetAvatarCacheHandler;
import com.hihonor.magichome.rn.handlers.pets.PetsListHandler;
import com.hihonor.magichome.rn.handlers.pets.PetsPreQuestionsHandler;
import com.hihonor.magichome.rn.handlers.pets.PetsSortHandler;
import com.hihonor.magichome.rn.handlers.pets.PetsUploadAvatarHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;

/**
 * 宠物模块
 */
@ReactModule(name = HonorPetsModule.NAME)
public class HonorPetsModule extends BaseReactJavaModule {
    /**
     * 模块名
     */
    public static final String NAME = "HonorPetsModule";

    /**
     * Context and host are passed unchanged to the base module, which supplies the context, host
     * activity and common bundle used by every method below.
     */
    public HonorPetsModule(@Nullable ReactApplicationContext reactContext, IReactHost host) {
        super(reactContext, host);
    }

    @Override
    @NonNull
    public String getName() {
        // Must match the @ReactModule name, because JavaScript looks the module up by this string.
        return NAME;
    }

    /**
     * 刷新宠物列表数据
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void getPetList(String params, Promise promise) {
        // REQUEST_HONOR_REFRESH_PETS_LIST is paired with PetsListHandler; a fresh handler instance
        // is created for every call, so no handler object is reused between refreshes.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_REFRESH_PETS_LIST,
                new PetsListHandler(),
                params,
                promise,
                getCommonBundle()
        );
    }

    /**
     * 创建桌面图标
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void createDesktopIcon(String params, Promise promise) {
        // Unlike showPetListDialog, this method has no isLaunchFlag check, so it always goes
        // through processHandlerCallback.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_CREATE_DESKTOP_ICON,
                new PetsCreateDesktopIconHandler(),
                params,
                promise,
                getCommonBundle()
        );
    }

    /**
     * 新建宠物
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void createPet(String params, Promise promise) {
        // params is forwarded untouched, so any parsing or checking of the new pet's fields
        // happens downstream of this method, not here.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_CREATE_PET,
                new PetsCreateHandler(),
                params,
                promise,
                getCommonBundle()
        );
    }

    /**
     * 删除宠物
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void deletePet(String params, Promise promise) {
        // Which pet to delete is carried only inside the params string; this method adds nothing
        // but the common bundle and the context.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_DELETE_PET,
                new PetsDeleteHandler(),
                params,
                promise,
                getCommonBundle()
        );
    }

    /**
     * 编辑宠物
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void editPet(String params, Promise promise) {
        // Same direct path as createPet, differing only in the REQUEST_HONOR_EDIT_PET code and the
        // PetsEditHandler instance.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_EDIT_PET,
                new PetsEditHandler(),
                params,
                promise,
                getCommonBundle()
        );
    }

    /**
     * 宠物排序
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void sortPetList(String params, Promise promise) {
        // The new order travels inside params; this method neither reads nor reorders anything
        // itself.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_SORT_PET_LIST,
                new PetsSortHandler(),
                params,
                promise,
                getCommonBundle()
        );
    }

    /**
     * 显示宠物列表弹窗
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void showPetListDialog(String params, Promise promise) {
        // This is the only method in the module with two paths: the dialog handler runs in place
        // when the flag is true, and otherwise the int request id, promise and params go to
        // requestByProcess.
        if (HonorApplication.isLaunchFlag()) {
            // PetsListDialogHandler comes from the jsBridge handles package and is built with the
            // source tag "RN", while every other handler in this class takes no constructor
            // argument.
            HandlerProcessUtil.processHandlerCallback(
                    getReactApplicationContext(),
                    getReactHostActivity(),
                    ReactRequestCode.REQUEST_HONOR_SHOW_PET_LIST_DIALOG,
                    new PetsListDialogHandler("RN"),
                    params,
                    promise,
                    getCommonBundle()
            );
        } else {
            // The process path sends the numeric id from getReqId() rather than the enum constant,
            // and does not pass the common bundle.
            requestByProcess(ReactRequestCode.REQUEST_HONOR_SHOW_PET_LIST_DIALOG.getReqId(), promise, params);
        }
    }

    /**
     * 上传宠物头像
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void uploadPetAvatar(String params, Promise promise) {
        // The avatar upload goes through the direct path; how the image is located and sent is
        // decided by PetsUploadAvatarHandler from the params string.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_UPLOAD_AVATAR,
                new PetsUploadAvatarHandler(),
                params,
                promise,
                getCommonBundle()
        );
    }

    /**
     * 上传宠物问诊图片
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void petConsultationPicUpload(String params, Promise promise) {
        // Consultation pictures have their own request code and handler, separate from both avatar
        // uploads and recognition uploads.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_PET_CONSULTATION_PIC_UPLOAD,
                new PetConsultationPicUploadHandler(),
                params,
                promise,
                getCommonBundle()
        );
    }

    /**
     * 获取宠物预问诊问题
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void preQuestion(String params, Promise promise) {
        // The params and promise are handed on unchanged, so the questions returned to JavaScript
        // come entirely from PetsPreQuestionsHandler.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_PET_PRE_QUESTIONS,
                new PetsPreQuestionsHandler(),
                params,
                promise,
                getCommonBundle()
        );
    }

    /**
     * 上传宠物识别图片
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void uploadPetRecognisePic(String params, Promise promise) {
        // Recognition pictures use REQUEST_HONOR_UPLOAD_PET_PIC with PetRecognisePicUploadHandler,
        // separate from the avatar upload code.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_UPLOAD_PET_PIC,
                new PetRecognisePicUploadHandler(),
                params,
                promise,
                getCommonBundle()
        );
    }

    /**
     * 根据fileId获取头像
     *
     * @param params  入参
     * @param promise 异步回调
     */
    @ReactMethod
    public void getAvatarByFileId(String params, Promise promise) {
        // Whatever identifies the file travels inside params; PetsGetAvatarCacheHandler performs
        // the lookup under REQUEST_HONOR_GET_AVATAR_BY_FILEID.
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_GET_AVATAR_BY_FILEID,
                new PetsGetAvatarCacheHandler(),
                params,
                promise,
                getCommonBundle()
        );
    }
}
