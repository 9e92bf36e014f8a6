/*
 * Implements the feedback module's DialogService on top of DialogUtil and BusinessDialogUtil,
 * forwarding every argument unchanged. The two create methods hand the built Dialog back to the
 * caller. showNormalDialog returns nothing and dismiss takes no Dialog, which leaves the choice of
 * which dialog is shown and which is closed to DialogUtil.
 */
package com.hihonor.magichome.activity.mine.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.hihonor.magichome.help_feedback_api.service.DialogService;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class DialogServiceImpl implements DialogService {
    @Override
    public Dialog createConfirmDialogStyleButton(Context context, ConfirmListener confirmListener,
            NegativeListener negativeListener, String title, String desc, String negativeButton) {
        // Built by DialogUtil.createTextBtnDialog. Because title, desc and negativeButton are all
        // Strings, a swapped argument order would still compile.
        return DialogUtil.createTextBtnDialog(context, confirmListener, negativeListener, title, desc, negativeButton);
    }

    @Override
    public Dialog createLoadingDialogBottom(Context context) {
        return DialogUtil.createLoadingDialogBottom(context);
    }

    @Override
    public void dismiss() {
        DialogUtil.dismissCurrentDialog();
    }

    @Override
    public void showNormalDialog(Context context, ConfirmListener confirmListener, NegativeListener negativeListener,
            String title, String desc, String negativeButton) {
        DialogUtil.showNormalDialogAndStore(context, confirmListener, negativeListener, title, desc, negativeButton);
    }

    @Override
    public void showRegionNotSupportDialog(Activity activity, HonorAccountListener honorAccountListener) {
        // Needs an Activity rather than any Context, unlike the other methods here.
        BusinessDialogUtil.showAccountRegionDialog(activity, honorAccountListener);
    }
}
