/*
 * Provides album helpers: a test for server result codes that need special handling, and delete
 * confirmations that send content ids to WatchAlbumHttp2.deleteAlbumByIds2. The multi-delete
 * dialog reads the selection from the WatchAlbumHelperV2 singleton, while the single-delete dialog
 * takes one id directly. The context is used both to build the dialog and in the HTTP call.
 */
package com.dorbebex.kidswatch.app.business.album.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.WatchAlbumHelperV2;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudContentBean;
import com.dorbebex.kidswatch.app.business.album.http.WatchAlbumHttp2;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class WatchAlbumUtilV2 {

    public static boolean isSpecialErrorCode(int code) {
        // Returns true for exactly seven codes: 5018, 5019, 5020, 5021, 5030, 5031 and 5032. Other
        // codes, such as 5028, 5029, the 510xx token codes or -1, return false.
        if (code == AlbumConstant.CLOUD_ALBUM_NOT_MEMBER ||
                code == AlbumConstant.CLOUD_ERROR_CODE_NOT_EXIST ||
                code == AlbumConstant.CLOUD_ALBUM_EXIT_SVR ||
                code == AlbumConstant.CLOUD_ALBUM_UNKNOWN ||
                code == AlbumConstant.CLOUD_ERROR_CODE_TOKEN_INVALID ||
                code == AlbumConstant.CLOUD_ERROR_CODE_ALBUM_NOT_EXIST ||
                code == AlbumConstant.CLOUD_ERROR_CODE_CMCC_ACCOUNT_UNREGISTER) {
            return true;
        }
        return false;
    }

    public static void showDeleteDialog(Context context) {
        // size is fixed when the dialog opens. It drives both the plural message and the loop that
        // runs on confirm.
        int size = WatchAlbumHelperV2.getInstance().getSelectAlbumList().size();
        CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(context)
                .negativeButtonTextColor(context.getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                })
                .positiveButtonTextColor(context.getColor(R.color.kidswatch_alert_btn_text_color))
                .message(context.getResources().getQuantityString(R.plurals.kidswatch_album_delete_file_prompt, size, size));

        builder.positiveButton(R.string.kidswatch_delete, v -> {
            List<String> contentIds = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Each item is cast to CloudContentBean, and items with an empty or null content
                // id are skipped. If three items are selected and one has a blank id, two ids are
                // sent. If every id is blank, an empty list is passed on.
                CloudContentBean cloudContentBean = (CloudContentBean) WatchAlbumHelperV2.getInstance().getSelectAlbumList().get(i);
                if (!TextUtils.isEmpty(cloudContentBean.getContentId())) {
                    contentIds.add(cloudContentBean.getContentId());
                }
            }
            WatchAlbumHttp2.getInstance().deleteAlbumByIds2(context, contentIds);
        });

        CommonDialog deleteDialog = builder.build();
        deleteDialog.show();
    }

    public static void showSingleDeleteDialog(Context context, String contentId) {
        CommonDialog deleteDialog = new CommonDialog.CommonBuilder(context)
                .negativeButtonTextColor(context.getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                }).positiveButtonTextColor(context.getColor(R.color.kidswatch_alert_btn_text_color))
                .message(context.getString(R.string.kidswatch_album_delete_current_file))
                .positiveButton(R.string.kidswatch_delete, v -> {
                    List<String> contentIds = new ArrayList<>();
                    // The single id is sent as given, without the emptiness check used for
                    // multi-delete.
                    contentIds.add(contentId);
                    WatchAlbumHttp2.getInstance().deleteAlbumByIds2(context, contentIds);
                }).build();
        deleteDialog.show();
    }
}
