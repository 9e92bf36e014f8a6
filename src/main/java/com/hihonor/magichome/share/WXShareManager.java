/*
 * Sends text, image, web page and video shares to WeChat through its open SDK API, and uses an
 * Android send intent for local videos. dispatchShare is the entry point: it checks that the app
 * is installed, stores the caller's activity and the chosen scene in shared fields, then routes by
 * share type. Images and web thumbnails load asynchronously through Glide, so those requests are
 * sent from load callbacks and read the scene field at that later time. Local files need media or
 * storage permission first; when it is missing, only a permission request is made. One instance is
 * shared through a holder class.
 */
package com.hihonor.magichome.share;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.magichome.app_api.share.bean.ShareChannel;
import com.hihonor.magichome.app_api.share.bean.ShareInfo;
import com.hihonor.magichome.app_api.share.bean.ShareType;
import com.hihonor.magichome.util.ShareGetAppUtil;
import com.hihonor.magichome.util.Util;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

@NBSInstrumented
public class WXShareManager {

  private static final String TAG = WXShareManager.class.getSimpleName();

  /**
   * Starts as the chat session scene and is reassigned only by updateScene; every request copies
   * it when the request is built.
   */
  public int scene = SendMessageToWX.Req.WXSceneSession;
  /**
   * Set by dispatchShare and used for permission checks, permission requests and starting the
   * video chooser, so those paths need it stored first.
   */
  public Activity activity;
  /**
   * Taken once from ShareGetAppUtil and used for toasts, Glide loads, resources and FileProvider
   * URIs.
   */
  public final Application application;

  /**
   * Created and registered once in the constructor, then reused for every request.
   */
  public final IWXAPI api;

  /**
   * Requested below Tiramisu in place of the per-media permissions that follow.
   */
  public final String[] storagePermissions = {
      Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
  };

  public final String[] imagePermissions = {Manifest.permission.READ_MEDIA_IMAGES};
  public final String[] videoPermissions = {Manifest.permission.READ_MEDIA_VIDEO};

  /**
   * Builds a request id from a prefix and the current time in milliseconds, e.g. prefix img at
   * millis 1234 gives img1234; a null prefix gives only the digits. Two calls in the same
   * millisecond with the same prefix give equal ids.
   */
  public final String createTransactionId(String string) {
    return string == null ? String.valueOf(System.currentTimeMillis()) :
            string + System.currentTimeMillis();
  }

  /**
   * Runs once, when Holder is first initialized; the API handle is created from the application
   * and registered before any share can be sent.
   */
  public WXShareManager() {
    application = ShareGetAppUtil.getInstance().getApplication();

    // 通过WXAPIFactory工厂，获取IWXAPI的实例
    api = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID", false);

    // 将该app注册到微信
    api.registerApp("YOUR_WECHAT_APP_ID");
  }

  /**
   * INSTANCE is built the first time Holder is touched, and JVM class initialization guarantees
   * that happens once, even across threads.
   */
  public static class Holder {
    public static final WXShareManager INSTANCE = new WXShareManager();

    public static WXShareManager getInstance() {
      return INSTANCE;
    }
  }

  /**
   * Used by ShareServiceImp to reach the single instance.
   */
  public static WXShareManager getShared() {
    return WXShareManager.Holder.getInstance();
  }

    /**
     * Returns true in every case, so only isTimelineSupported decides between the content URI and
     * raw path branches.
     */
    public boolean isFileSharingEnabled() {
        return true;
    }

    /**
     * Compares the support level reported by the installed app against a fixed minimum;
     * shareImageFromPath and shareVideoFile both branch on the result.
     */
    public boolean isTimelineSupported(Context context) {
        // 微信版本检查，决定文件是否以 FileProvider URI 的形式分享
        return api.getWXAppSupportAPI() >= 654314752;
    }

    /**
     * Only the session and timeline channels are handled, so any other channel leaves scene as the
     * previous share left it.
     */
    public final void updateScene(ShareInfo shareInfo) {
        ShareChannel channel = shareInfo.getChannel();
        if (channel == ShareChannel.SHARE_SCENE_SESSION) {
            scene = SendMessageToWX.Req.WXSceneSession;
        } else if (channel == ShareChannel.SHARE_SCENE_TIMELINE) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        }
    }

    /**
     * Returns a content URI string for an existing file through the app's FileProvider authority,
     * or null when the file is null or missing. getUriForFile throws if that authority or the
     * file's directory is not configured for a provider.
     */
    public final String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            Uri uri =
                    FileProvider.getUriForFile(context, "com.hihonor.magichome.appuploadfileprovider",

                            file);
            // Grant temporary read permission to the content URI.
            context.grantUriPermission("com.tencent.mm", uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }
        return null;
    }

    public final boolean hasMediaPermission(int type) {
        // Returns true while the permission still has to be requested; type 1 is images, any other value video
        if (SysUtil.isAndroidTiramisuOrAbove()) {
            // Tiramisu and above check the per-media permission; both branches use the activity
            // field stored by dispatchShare as the context.
            int i =
                    PermissionChecker.checkSelfPermission(activity,
                            type == 1 ? Manifest.permission.READ_MEDIA_IMAGES :
                                    Manifest.permission.READ_MEDIA_VIDEO);
            return i != PackageManager.PERMISSION_GRANTED;
        } else {
            int i =
                    PermissionChecker.checkSelfPermission(activity,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE);
            return i != PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Returns false only when the app is not installed, after showing a toast. Otherwise it
     * returns true even if the share later fails, stops at a permission request, or sends nothing
     * for an unhandled type.
     */
    public boolean dispatchShare(final ShareInfo info, Activity activity) {
        // 判断是否安装微信
        if (!api.isWXAppInstalled()) {
            Toast.makeText(application, R.string.not_install_wx, Toast.LENGTH_LONG).show();
            return false;
        }
        // Stored before routing because the image and video paths check it and use it to request
        // permissions.
        this.activity = activity;
        // Must run before the share methods, since each request copies the scene field when it is
        // built.
        this.updateScene(info);

        ShareType shareType = info.getType();
        switch (shareType) {
            case TEXT:
                shareText(info);
                break;
            case IMAGE:
                shareImage(info);
                break;
            case WEB:
                shareWebpage(info);
                break;
            case VIDEO:
                shareVideo(info);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Sets the image path to the file's content URI, then loads that URI with Glide to build the
     * thumbnail. The request is sent only from onResourceReady, so a failed load sends nothing.
     */
    public final void shareImageFile(File file, WXImageObject imageObject) {
        String path = getFileUri(application, file);
        imageObject.setImagePath(path);

        // Glide delivers onResourceReady on the main thread after loading, so the request is sent
        // after this method has returned.
        Glide.with(application)
                .asBitmap()
                .load(Uri.parse(path))
                .into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(
                                    @NonNull Bitmap bitmap,
                                    @Nullable Transition<? super Bitmap> transition) {
                                // 3. 创建WXMediaMessage对象
                                WXMediaMessage msg = new WXMediaMessage();
                                // 将WXImageObject对象，设置给WXMediaMessage
                                msg.mediaObject = imageObject;
                                if (bitmap == null) {
                                    return;
                                }
                                // 生成缩略图
                                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                                // Scaling ignores the aspect ratio: a 600 by 300 bitmap becomes
                                // 150 by 150, shrinking the width 4 times and the height 2 times.
                                msg.thumbData = Util.bitmapToBytes(thumbBitmap, true);

                                // 4. 创建shareReq对象
                                SendMessageToWX.Req shareReq = new SendMessageToWX.Req();
                                shareReq.transaction = createTransactionId("img");
                                shareReq.message = msg;
                                shareReq.scene = scene;

                                // 5. 发送图片消息到微信
                                api.sendReq(shareReq);
                            }
                        });
    }

    /**
     * Chooses the image source in this order: a link starting with http, then a local path while
     * the activity is alive, then a resource icon. If none applies, nothing is sent.
     */
    public void shareImage(final ShareInfo shareInfo) {
        if (!TextUtils.isEmpty(shareInfo.getLinkUrl())
                && shareInfo.getLinkUrl().startsWith("http")) {
            // 图片为url
            Glide.with(application)
                    .asBitmap()
                    .load(shareInfo.getLinkUrl()).
                    into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(
                                @NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            shareBitmap(bitmap);
                        }
                    });
        } else if (!TextUtils.isEmpty(shareInfo.getPath())
                && activity != null
                && !activity.isDestroyed()) {
            // 本地图片路径
            if (hasMediaPermission(1)) {
                // 申请权限
                if (SysUtil.isAndroidTiramisuOrAbove()) {
                    // Request code 1 goes to the activity's permission result callback; this
                    // method does not continue the share after the request.
                    ActivityCompat.requestPermissions(activity, imagePermissions, 1);
                } else {
                    ActivityCompat.requestPermissions(activity, storagePermissions, 1);
                }
            } else {
                // Reached only when hasMediaPermission reports that the permission is already
                // granted.
                shareImageFromPath(shareInfo);
            }
        } else if(shareInfo.getIconResId()!= 0) {
            // 图片为资源图标
            Bitmap bitmap = null;
            // A decode exception is logged and leaves bitmap null, which skips the share below.
            try {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(application.getResources(), shareInfo.getIconResId());
            } catch (Exception e) {
                LogUtil.logError(TAG, "shareImage BitmapFactory.decodeResource exception:" + e.getMessage());
            }
            if (bitmap != null) {
                shareBitmap(bitmap);
            }
        }
    }

    /**
     * Shares an in-memory bitmap synchronously on the calling thread. The full bitmap goes into
     * the image object and a scaled 150 by 150 copy becomes the thumbnail.
     */
    public final void shareBitmap(Bitmap bitmap) {
        // 初始化WXImageObject并将其bitmap传递到WXMediaMessage。
        WXImageObject mediaObject = new WXImageObject(bitmap);
        // 创建一个WXMediaMessage对象，用于包装特定于媒体类型的数据。
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        // 将WXImageObject对象，设置给WXMediaMessage
        wxMediaMessage.mediaObject = mediaObject;
        // 生成缩略图
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        wxMediaMessage.thumbData = Util.bitmapToBytes(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img");
        req.message = wxMediaMessage;
        req.scene = scene;

        api.sendReq(req);
    }

    /**
     * Shows a toast and stops if the file is missing. Otherwise it shares the file as a content
     * URI when the installed app supports that, or as a raw path with a thumbnail decoded here.
     */
    public final void shareImageFromPath(ShareInfo shareInfo) {
        File file = new File(shareInfo.getPath());
        if (!file.exists()) {
            String imgPathNotExits = application.getString(R.string.img_path_not_exit);
            Toast.makeText(application, imgPathNotExits, Toast.LENGTH_LONG).show();
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        if (isTimelineSupported(application) && isFileSharingEnabled()) {
            shareImageFile(file, imageObject);
        } else {
            // Set the image path
            imageObject.setImagePath(shareInfo.getPath());
            // Decode the image into a bitmap
            Bitmap bitmap = null;
            // A decode exception and an unreadable image both leave bitmap null, which ends the
            // share without a request.
            try {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(shareInfo.getPath());
            } catch (Exception e) {
                LogUtil.logError(TAG, "shareImgPath BitmapFactory.decodeFile exception:" + e.getMessage());
            }
            if (bitmap == null) {
                return;
            }

            // 3. 创建WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            // 将WXImageObject对象，设置给WXMediaMessage
            msg.mediaObject = imageObject;

            // 生成缩略图
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            msg.thumbData = Util.bitmapToBytes(thumbBitmap, true);

            // 4. 创建shareReq对象
            SendMessageToWX.Req shareReq = new SendMessageToWX.Req();
            shareReq.transaction = createTransactionId("img");
            shareReq.message = msg;
            shareReq.scene = scene;

            // 5. 发送图片消息到微信
            api.sendReq(shareReq);
        }
    }

    // 分享URL
    public void shareWebpage(final ShareInfo shareInfo) {
        //初始化WXWebpageObject并将其webpageUrl传递给WXMediaMessage。
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareInfo.getLinkUrl();

        // The message holds the URL, title and description; a thumbnail is added later by
        // whichever icon load succeeds.
        final WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = shareInfo.getTitle();
        message.description = shareInfo.getDesc();

        // No request is built outside the load callbacks, so a web page is sent only when some
        // icon loads.
        if (!TextUtils.isEmpty(shareInfo.getMiniIconUrl())) {
            Glide.with(application)
                    .asBitmap()
                    .load(shareInfo.getMiniIconUrl()).
                    into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(
                                @NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // Both callbacks share the same message object, and only one of them
                            // fills in thumbData and sends it.
                            LogUtil.logInfo(TAG, "toWechatShare, icon load onResourceReady");
                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                            message.thumbData = Util.bitmapToBytes(thumbBitmap, true);

                            final SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = createTransactionId("webpage");
                            req.message = message;
                            req.scene = scene;

                            api.sendReq(req);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            LogUtil.logInfo(TAG, "toWechatShare, icon load onLoadFailed");
                            // Falls back to the default icon URL; if that is empty or its load
                            // also fails, the share ends with only a log line.
                            if (!TextUtils.isEmpty(shareInfo.getDefaultIconUrl())) {
                                Glide.with(application)
                                        .asBitmap()
                                        .load(shareInfo.getDefaultIconUrl()).
                                        into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(
                                                    @NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                                LogUtil.logInfo(TAG, "toWechatShare, icon load onResourceReady2");
                                                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                                                message.thumbData = Util.bitmapToBytes(thumbBitmap, true);

                                                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                req.transaction = createTransactionId("webpage");
                                                req.message = message;
                                                req.scene = scene;

                                                api.sendReq(req);
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                LogUtil.logInfo(TAG, "toWechatShare, icon load onLoadFailed2");
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    // 分享文本
    public void shareText(ShareInfo shareInfo) {
        // 2. 初始化一个WXTextObject对象。
        WXTextObject textObj = new WXTextObject();
        // Text goes into the text object and the description onto the message; text shares get no
        // thumbnail.
        textObj.text = shareInfo.getText();
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObj;
        // 发送正文描述
        mediaMessage.description = shareInfo.getDesc();
        mediaMessage.mediaTagName = "";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // 设置当前事务的唯一标识
        req.transaction = createTransactionId("text");
        req.message = mediaMessage;
        req.scene = scene;

        // 3.调用api接口，发送数据到微信
        api.sendReq(req);
    }

    // 分享视频
    public void shareVideo(final ShareInfo shareInfo) {
        // Follows the same source order as shareImage but without the resource icon fallback. A
        // link starting with http is sent as a video URL; otherwise a local path needs a live
        // activity and granted permission.
        if (!TextUtils.isEmpty(shareInfo.getLinkUrl())
                && shareInfo.getLinkUrl().startsWith("http")) {
            // 视频为url
            shareVideoUrl(shareInfo);
        } else if (!TextUtils.isEmpty(shareInfo.getPath())
                && activity != null
                && !activity.isDestroyed()) {
            // 本地视频路径
            if (hasMediaPermission(2)) {
                // 申请权限
                if (SysUtil.isAndroidTiramisuOrAbove()) {
                    // As for images, request code 1 is used and the share does not resume from
                    // here after the grant.
                    ActivityCompat.requestPermissions(activity, videoPermissions, 1);
                } else {
                    ActivityCompat.requestPermissions(activity, storagePermissions, 1);
                }
            } else {
                shareVideoFile(shareInfo);
            }
        }
    }

    /**
     * Hands the video to the installed app through an ACTION_SEND intent instead of the SDK. The
     * target activity is chosen by a class name tied to the current scene, and the path becomes
     * the stream URI.
     */
    public final void shareVideoFromPath(String path) {
        String classPrefix = "";
        // The session scene matches ShareImgUI and the timeline scene matches ShareToTimeLineUI;
        // both are matched as substrings of the package or activity name below.
        if (scene == SendMessageToWX.Req.WXSceneSession) {
            classPrefix = "com.tencent.mm.ui.tools.ShareImgUI";
        } else if (scene == SendMessageToWX.Req.WXSceneTimeline) {
            classPrefix = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.addCategory("android.intent.category.DEFAULT");
        sendIntent.setType("video/*");

        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category for a video
        // send.
        PackageManager packageManager = application.getPackageManager();
        List<ResolveInfo> resolveInfos =
                packageManager.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isSuccess = false;
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // Each match overwrites the package and class set on the intent, so with several
                // matches the last one in the list becomes the target.
                if (activityInfo.packageName.contains(classPrefix)
                        || activityInfo.name.contains(classPrefix)) {
                    // The stream is the path string parsed as a URI: the content URI from
                    // shareVideoFile when supported, otherwise the raw file path.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                    try {
                        sendIntent.setPackage(resolveInfo.activityInfo.packageName);
                    } catch (Exception e) {
                        LogUtil.logError(TAG, "shareVideoForPath exception:" + e.getMessage());
                    }
                    sendIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    isSuccess = true;
                }
            }
        }
        // With no match, including an empty or null query result, the not-supported toast is shown
        // and no activity is started.
        if (!isSuccess) {
            Toast.makeText(application, R.string.scene_capability_not_support, Toast.LENGTH_LONG).show();
        } else {
            // The chooser wraps the pinned send intent; launches go through
            // IntentHelper.startActivitySafe with the stored activity as context.
            Intent intent = Intent.createChooser(sendIntent, "Select ");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.DEFAULT");
            IntentHelper.startActivitySafe(activity, intent, TAG);
            IntentHelper.startActivitySafe(activity, sendIntent, TAG);
        }
    }

    /**
     * Shows a toast if the file is missing. Otherwise it passes the file's content URI or its raw
     * path to shareVideoFromPath, depending on the installed app's support level.
     */
    public void shareVideoFile(ShareInfo shareInfo) {
        Uri uri;
        File file = new File(shareInfo.getPath());
        if (!file.exists()) {
            String imgPathNotExits = application.getString(R.string.video_path_not_exit);
            Toast.makeText(application, imgPathNotExits, Toast.LENGTH_LONG).show();
        } else {
            if (isTimelineSupported(application) && isFileSharingEnabled()) {
                // The read grant for the installed app was already given inside getFileUri; here
                // the URI string is parsed and turned back into a string.
                uri = Uri.parse(getFileUri(application, file));
                shareVideoFromPath(uri.toString());
            } else {
                shareVideoFromPath(shareInfo.getPath());
            }
        }
    }

    /**
     * Sends a linked video through the SDK with a title, a description and a fixed message action
     * string; a thumbnail is added only when a resource icon id is set.
     */
    public final void shareVideoUrl(ShareInfo shareInfo) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = shareInfo.getLinkUrl();

        WXMediaMessage msgVideo = new WXMediaMessage(video);
        msgVideo.mediaTagName = "mediaTagName";
        msgVideo.messageAction =
                "MESSAGE_ACTION_SNS_VIDEO#" +
                        "gameseq=1491995805&GameSvrEntity=87929&RelaySvrEntity=2668626528&playersnum=10";
        msgVideo.title = shareInfo.getTitle();
        msgVideo.description = shareInfo.getDesc();
        // Any exception from decoding or scaling, including createScaledBitmap on a null decode,
        // is logged, and the request still goes out without a thumbnail.
        if (shareInfo.getIconResId() != 0) {
            try {
                Bitmap thumbBitmap = NBSBitmapFactoryInstrumentation.decodeResource(application.getResources(), shareInfo.getIconResId());
                thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
                msgVideo.thumbData = Util.bitmapToBytes(thumbBitmap, true);
            } catch (Exception e) {
                LogUtil.logError(TAG, "shareVideoUrl exception:" + e.getMessage());
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("video");
        // transaction字段用于唯一标示一个请求
        req.message = msgVideo;
        req.scene = scene;

        api.sendReq(req);
    }
}
