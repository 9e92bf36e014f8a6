/*
 * Exposes media-store queries to React Native JavaScript under the module name
 * HonorMediaStoreModule. Each @ReactMethod logs its own name, then passes its arguments and the
 * Promise to the MediaStoreManager returned by getInstance(reactContext), so that manager, not
 * this class, resolves or rejects every promise. Methods that need an Activity pass
 * getCurrentActivity() along. Of the lifecycle and activity callbacks, only onHostDestroy does
 * more than log or nothing: it calls release on the manager.
 */
package com.dorbebex.media_store;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dorbebex.media_store.util.MediaStoreManager;

@ReactModule(name = HonorMediaStoreModule.NAME)
public class HonorMediaStoreModule extends ReactContextBaseJavaModule
  implements LifecycleEventListener, ActivityEventListener {
  private static final String TAG = HonorMediaStoreModule.class.getSimpleName();
  public static final String NAME = "HonorMediaStoreModule";

  /**
   * Kept for every MediaStoreManager.getInstance call; the superclass also holds the same context.
   */
  private ReactApplicationContext reactContext;

  public HonorMediaStoreModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }

  @Override
  public void onHostResume() {
    Log.i(TAG, "onHostResume");
  }

  @Override
  public void onHostPause() {
    Log.i(TAG, "onHostPause");
  }

  @Override
  public void onHostDestroy() {
    Log.i(TAG, "onHostDestroy");
    // Release is requested through the same getInstance(reactContext) call that every bridge
    // method makes.
    MediaStoreManager.getInstance(reactContext).release();
  }

  @Override
  public void onNewIntent(Intent intent) {

  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    // The result is only logged; nothing is forwarded to the manager or to JavaScript.
    Log.i(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
  }

  /**
   * 推荐搜索词
   */
  @ReactMethod
  public void getTimeRecommendationWords(String search, Promise promise) {
    Log.i(TAG, "getTimeRecommendationWords");
    MediaStoreManager.getInstance(reactContext).getTimeRecommendationWords(search, promise);
  }

  /**
   * 根据id搜索人脸图集
   */
  @ReactMethod
  public void getCertainPeopleGroupPicList(String faceId, Promise promise) {
    Log.i(TAG, "getCertainPeopleGroupPicList");
    MediaStoreManager.getInstance(reactContext).getCertainPeopleGroupPicList(faceId, promise);
  }

  /**
   * 根据category分组搜索图集
   */
  @ReactMethod
  public void getCategoryGroupList(Promise promise) {
    Log.i(TAG, "getCategoryGroupList");
    MediaStoreManager.getInstance(reactContext).getCategoryGroupList(promise);
  }

  @ReactMethod
  public void smartSearchPic(String search, Promise promise) {
    Log.i(TAG, "smartSearchPic");
    // Exported to JavaScript as smartSearchPic, while the manager method it calls is smartSearch.
    MediaStoreManager.getInstance(reactContext).smartSearch(search, promise);
  }

  /**
   * 获取地理分类图集列表
   */
  @ReactMethod
  public void getGeoGroupList(Promise promise) {
    Log.i(TAG, "getGeoGroupList");
    MediaStoreManager.getInstance(reactContext).getGeoGroupList(promise);
  }

  /**
   * 获取本地人像照片组列表
   */
  @ReactMethod
  public void getLocalPortraitAlbumList(String url, Promise promise) {
    Log.i(TAG, "getLocalPortraitAlbumList");
    MediaStoreManager.getInstance(reactContext).getLocalPortraitAlbumList(url, promise);
  }

  /**
   * 打开智慧图集
   */
  @ReactMethod
  public void startGalleryPage(Promise promise) {
    Log.i(TAG, "startGalleryPage");
    // getCurrentActivity returns null when no activity is attached; the value goes to the manager
    // unchecked.
    Activity activity = getCurrentActivity();
    MediaStoreManager.getInstance(reactContext).startGalleryPage(activity, promise);
  }

  /**
   * 图片是否被删除
   *
   * @param path 图片地址
   */
  @ReactMethod
  public void isPicDeleted(String path, Promise promise) {
    Log.i(TAG, "isPicDeleted");
    MediaStoreManager.getInstance(reactContext).isPicDeleted(path, promise);
  }

  /**
   * 获取图片bitmap
   */
  @ReactMethod
  public void getPicBitmapData(String file, Promise promise) {
    Log.i(TAG, "getPicBitmapData");
    Activity activity = getCurrentActivity();
    MediaStoreManager.getInstance(reactContext).getPicBitmapData(activity, file, promise);
  }

  /**
   * 判断是否支持智能选图功能
   */
  @ReactMethod
  public void supportSmartSelectPictureFunc(Promise promise) {
    Log.i(TAG, "supportSmartSelectPictureFunc");
    // The same possibly null activity is forwarded here as in startGalleryPage.
    Activity activity = getCurrentActivity();
    MediaStoreManager.getInstance(reactContext).supportSmartSelectPicture(activity, promise);
  }

}
