package com.hihonor.magichome.help_feedback_api.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.NegativeListener;
import com.melmerix.aroute_extension.service.IService;

/**
 * 弹窗相关组件
 *
 */
public interface DialogService extends IService {
    /**
     * 常规dialogService TAG
     */
    String TAG = "dialog_service";

    /**
     * 弹出普通的对话框
     *
     * @param context           context
     * @param confirmListener   confirmListener
     * @param negativeListener  negativeListener
     * @param title             title
     * @param content           content
     * @param deviceCategorySid deviceCategorySid
     */
    void showNormalDialog(Context context, ConfirmListener confirmListener, NegativeListener negativeListener,
                          String title, String content, String deviceCategorySid);

    /**
     * 创建一个dialog，其按钮风格与showNormalDialog一样但是，生命周期自由调用方管理，主要用于不需要每次new一个dialog的地方（如：加载圈）
     * <p>
     * 调用时，先dismiss，再show即可
     *
     * @param context context
     * @return Dialog
     */
    Dialog createConfirmDialogStyleButton(Context context, ConfirmListener confirmListener, NegativeListener negativeListener, String title,
                                          String content, String deviceCategorySid);

    /**
     * 创建一个加载圈，调用方管理dialog的生命周期
     *
     * @param context context
     * @return Dialog
     */
    Dialog createLoadingDialogBottom(Context context);

    /**
     * 此处是否不支持的弹窗
     *
     * @param activity activity
     */
    void showRegionNotSupportDialog(Activity activity, HonorAccountListener listener);

    /**
     * Takes no Dialog argument. Dialogs from the create methods are managed by the caller, per
     * their docs, and are dismissed through the Dialog itself.
     */
    void dismiss();
}
