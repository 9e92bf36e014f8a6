/*
 * Static entry points that each pair one dialog config with a CloudAlbumDialogBuilder and hand
 * that builder to the shared AlbumDialogManager instance. The config decides the title, the
 * message and which buttons exist. The builder turns that config into a CustomDialog.Builder, and
 * the manager creates the dialog from it. Each method returns nothing, so callers learn about
 * button taps only through the callback they pass in, which receives a result code and the
 * config's data.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog;

import android.content.Context;

import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.UrlMapBean;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.ProtocolDetailResponse;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IDialogConfigBuilder;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.builder.AlbumCommonDialogConfig;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.builder.BtnConfigBuilder;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.builder.CloudAlbumDialogBuilder;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.builder.CloudAuthorizeDialogConfig;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.builder.JoinCloudDialogConfig;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.builder.WatchOpenDialogConfig;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.manager.AlbumDialogManager;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

public class AlbumDialogUtil {

    private static final String TAG = "AlbumDialogUtil";


    /**
     * 创建提示文本对话框
     */
    public static void createAlbumCommonDialog(Context context, String title, String msg, String negativeBtnStr,
            String positiveBtnStr, ICommonCallback<Void, Void> callback) {
        // Both buttons share one callback, and the builder tells them apart by the code it passes:
        // -2 for the negative button and -1 (BUTTON_POSITIVE) for the positive one.
        AlbumCommonDialogConfig config = new AlbumCommonDialogConfig(context).bindTitleAndMessage(title, msg)
                .bindNegativeCallback(new BtnConfigBuilder<>(negativeBtnStr, callback))
                .bindPositiveCallback(new BtnConfigBuilder<>(positiveBtnStr, callback));
        IDialogConfigBuilder dialogBuilder = new CloudAlbumDialogBuilder<>(context, config);

        AlbumDialogManager.getInstance().createAlbumDialog(dialogBuilder);
    }

    /**
     * 创建提示文本对话框-加入云相册
     */
    public static void createAlbumJoinDialog(Context context, String msg, ICommonCallback<Void, Void> callback) {
        // JoinCloudDialogConfig supplies the title, the button labels and the two-button layout;
        // only the message text comes from the caller.
        JoinCloudDialogConfig config = new JoinCloudDialogConfig(context, msg, callback);
        IDialogConfigBuilder dialogBuilder = new CloudAlbumDialogBuilder<>(context, config);

        AlbumDialogManager.getInstance().createAlbumDialog(dialogBuilder);
    }

    /**
     * 创建提示文本对话框
     */
    public static void createAlbumOpenDialog(Context context, String msg, ICommonCallback<Void, Void> callback) {
        // This has the same shape as the join dialog, but WatchOpenDialogConfig gives it no title
        // and cancel/confirm labels.
        WatchOpenDialogConfig config = new WatchOpenDialogConfig(context, msg, callback);
        IDialogConfigBuilder dialogBuilder = new CloudAlbumDialogBuilder<>(context, config);

        AlbumDialogManager.getInstance().createAlbumDialog(dialogBuilder);
    }

    /**
     * 创建提示文本对话框
     */
    public static void createAlbumSwitchDialog(Context context, String msg, String buttonStr,
            ICommonCallback<Void, Void> callback) {
        // The title is null and only the iKnow button is bound. Because that slot is set, the
        // builder adds no other button and reports a tap as BUTTON_NEUTRAL (-3).
        AlbumCommonDialogConfig config = new AlbumCommonDialogConfig(context).bindTitleAndMessage(null, msg)
                .bindIKnowCallback(new BtnConfigBuilder<>(buttonStr, callback));
        IDialogConfigBuilder dialogBuilder = new CloudAlbumDialogBuilder<>(context, config);

        AlbumDialogManager.getInstance().createAlbumDialog(dialogBuilder);
    }

    /**
     * 创建云相册授权对话框
     */
    public static void createCloudAuthorizeDialog(Context context, ProtocolDetailResponse response,
            ICommonCallback<ProtocolDetailResponse, Void> callback, ICommonCallback<UrlMapBean, Void> urlCallback) {
        // build must run here, before the builder asks for the message, so the link actions return
        // urlCallback rather than null. The callback receives the response on cancel (-2) or on
        // the positive button (-1).
        CloudAuthorizeDialogConfig config =
                new CloudAuthorizeDialogConfig(context, response, callback).build(urlCallback);
        IDialogConfigBuilder dialogBuilder = new CloudAlbumDialogBuilder<>(context, config);

        AlbumDialogManager.getInstance().createAlbumDialog(dialogBuilder);
    }

}
