package com.hihonor.magichome.scene.data;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * The type Scene brief info.
 */
@Keep
public class SceneBriefInfo extends BaseObservable {
    private static final String TAG = "SceneBriefInfo";
    private int count;

    private String imageUrl;
    private String sceneId;
    private String sceneName;
    private String sceneType;
    /**
     * shortcut and status are plain ints, and no allowed values are checked here.
     */
    private int shortcut;
    private int status;

    /**
     * Image url.
     *
     * @param view     the image view
     * @param imageUrl the image url
     */
    @BindingAdapter("imageUrl")
    public static void imageUrl(HwImageView view, String imageUrl) {
        // Bound from layouts through the imageUrl attribute on an HwImageView. The URL is logged
        // at debug level before loading. ic_pic_load_fail_large is passed to both error and placeholder. Glide
        // then loads the request into the view asynchronously.
        LogUtil.logDebug(TAG, "Glide image url=" + imageUrl);
        Glide.with(view.getContext()).load(imageUrl)
                .error(R.drawable.ic_pic_load_fail_large)
                .placeholder(R.drawable.ic_pic_load_fail_large)
                .dontAnimate()
                .into(view);
    }

    /**
     * Gets count.
     *
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * Gets image url.
     *
     * @return the image url
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Gets scene id.
     *
     * @return  the scene id
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * Gets scene name.
     *
     * @return the scene name
     */
    public String getSceneName() {
        return sceneName;
    }

    /**
     * Gets scene type.
     *
     * @return the scene type
     */
    public String getSceneType() {
        return sceneType;
    }

    /**
     * Gets shortcut.
     *
     * @return the shortcut
     */
    public int getShortcut() {
        return shortcut;
    }

    /**
     * Gets status.
     *
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets count.
     *
     * @param count the count
     */
    public void setCount(int count) {
        // None of the setters call notifyPropertyChanged, even though the class extends
        // BaseObservable.
        this.count = count;
    }

    /**
     * Sets image url.
     *
     * @param imageUrl the image url
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Sets scene id.
     *
     * @param sceneId the scene id
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Sets scene name.
     *
     * @param sceneName the scene name
     */
    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * Sets scene type.
     *
     * @param sceneType the scene type
     */
    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Sets shortcut.
     *
     * @param shortcut the shortcut
     */
    public void setShortcut(int shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * Sets status.
     *
     * @param status the status
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
