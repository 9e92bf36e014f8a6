/*
 * Shows the first-generation album dialogs: a prompt that opens the album permission settings
 * screen for a push payload, and two delete confirmations. The delete dialogs either read the
 * selection kept by the WatchAlbumHelper singleton or take a single photo id. On confirm they pass
 * an int array of ids to WatchAlbumHttp.deleteAlbumByIds, and their cancel listeners are empty.
 */
package com.dorbebex.kidswatch.app.business.album.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.WatchAlbumHelper;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoBean;
import com.dorbebex.kidswatch.app.business.album.http.WatchAlbumHttp;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.core.ActivityLifecycleManager;
import com.dorbebex.kidswatch.app.core.push.PushBean;

public class WatchAlbumUtil {

    public static void showAuthApplyDialog(PushBean.Payload albumload, Context context) {
        Activity current;
        // current only serves as a check that some activity is available. When context is not an
        // Activity, the last activity tracked by ActivityLifecycleManager is used, and with none
        // the dialog is skipped. The dialog itself is still built from context.
        if (context instanceof Activity) {
            current = (Activity) context;
        } else {
            current = ActivityLifecycleManager.getInstance().getLastActivity();
        }
        if (current == null) {
            return;
        }
        // A payload without a title or body shows nothing, because both fill the dialog text.
        if (albumload == null || albumload.title == null || albumload.body == null) {
            return;
        }
        CommonDialog mCommonDialog = new CommonDialog.CommonBuilder(context)
                .title(albumload.title)
                .message(albumload.body)
                .positiveButtonTextColor(context.getColor(R.color.kidswatch_common_postive_btn_bg_color))
                .positiveButton(R.string.kidswatch_go_to_handle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle pushBundle = new Bundle();
                        // productId and deviceId are read from the payload when the button is
                        // tapped, then passed in the bundle to the routed settings activity.
                        pushBundle.putString("productId", albumload.prodId);
                        pushBundle.putString("deviceId", albumload.deviceId);
                        ARouter.getInstance().build("/kidswatch/WatchAlbumPermissionSettingActivity").with(pushBundle)
                                .navigation();
                    }
                }).build();
        mCommonDialog.show();
    }

    public static void showDeleteDialog(Context context) {
        // size is fixed when the dialog opens. It sets the quantity for the plural message and the
        // number of ids sent on confirm.
        int size = WatchAlbumHelper.getInstance().getSelectAlbumList().size();
        CommonDialog deleteDialog = new CommonDialog.CommonBuilder(context)
                .negativeButtonTextColor(context.getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                }).positiveButtonTextColor(context.getColor(R.color.kidswatch_alert_btn_text_color))
                .message(context.getResources().getQuantityString(R.plurals.kidswatch_album_delete_file_prompt, size, size))
                .positiveButton(R.string.kidswatch_delete, v -> {
                    int[] pics = new int[size];
                    for (int i = 0; i < size; i++) {
                        // On confirm, the first size items of the selection list are read again
                        // and cast to WatchAlbumPhotoBean, so the list must still hold at least
                        // size photo beans. With three items selected, pics holds their three ids
                        // in list order.
                        pics[i] = ((WatchAlbumPhotoBean) WatchAlbumHelper.getInstance().getSelectAlbumList().get(i)).getId();
                    }
                    WatchAlbumHttp.getInstance().deleteAlbumByIds(pics);
                }).build();
        deleteDialog.show();
    }

    public static void showSingleDeleteDialog(Context context, int id) {
        CommonDialog deleteDialog = new CommonDialog.CommonBuilder(context)
                .negativeButtonTextColor(context.getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                }).positiveButtonTextColor(context.getColor(R.color.kidswatch_alert_btn_text_color))
                .message(context.getString(R.string.kidswatch_album_delete_current_file))
                .positiveButton(R.string.kidswatch_delete, v -> {
                    int[] pics = new int[1];
                    pics[0] = id;
                    WatchAlbumHttp.getInstance().deleteAlbumByIds(pics);
                }).build();
        deleteDialog.show();
    }
}
