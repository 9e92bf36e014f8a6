/*
 * Data for one discover list card, with a Glide-backed data binding attribute for its picture.
 * Layouts that set downLoadImg on an HwImageView call the static adapter, which loads the URL into
 * the view.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * discover列表项
 */
@Keep
public class DiscoverItem {

    /**
     * Package-private fields, read by the getters for data binding.
     */
    String cardName;
    String imageUrl;
    String sceneId;
    int readCount;

    /**
     * Bound to the downLoadImg layout attribute. The same fail drawable serves as both placeholder
     * and error image, so the user sees it while loading and when loading fails.
     */
    @BindingAdapter("downLoadImg")
    public static void downLoadImg(HwImageView view, String url) {
        Glide.with(view.getContext()).load(url).error(R.drawable.ic_pic_load_fail_large).
                placeholder(R.drawable.ic_pic_load_fail_large).into(view);
    }

    public String getCardName() {
        return cardName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
