/*
 * Parcelable record of the tab a user picked and the URL chosen there. It maps the tab name to a
 * position index, turns the URL into a path, and checks whether a pick came from a given tab. The
 * tab names are the SelectResultInfo.Tab constants, and the parcel holds the tab and then the URL.
 */
package com.hihonor.magichome.scene.domain.entity.input;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.LogUtil;

import java.net.URI;

@Keep
public class SelectParamInfo implements Parcelable {

    public static final Creator<SelectParamInfo> CREATOR = new Creator<SelectParamInfo>() {
        @Override
        public SelectParamInfo createFromParcel(Parcel src) {
            return new SelectParamInfo(src);
        }

        @Override
        public SelectParamInfo[] newArray(int size) {
            return new SelectParamInfo[size];
        }
    };
    private String selectedTab;

    private String selectedUrl;

    public SelectParamInfo(String selectedTab, String selectedUrl) {
        this.selectedTab = selectedTab;
        this.selectedUrl = selectedUrl;
    }

    /**
     * Reads the tab first and then the URL, the same order writeToParcel uses.
     */
    public SelectParamInfo(Parcel in) {
        this.selectedTab = in.readString();
        this.selectedUrl = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    /**
     * Maps the tab name to an index: video gives 1, record 2 and custom 3. Audio, null and any
     * other text give 0, so "record" yields 2 and "audio" yields 0.
     */
    public int getSelectedTabToPosition() {
        if (TextUtils.equals(selectedTab, SelectResultInfo.Tab.TAB_VIDEO)) {
            return 1;
        } else if (TextUtils.equals(selectedTab, SelectResultInfo.Tab.TAB_RECORD)) {
            return 2;
        } else if (TextUtils.equals(selectedTab, SelectResultInfo.Tab.TAB_CUSTOM)) {
            return 3;
        }
        return 0;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    /**
     * 将url转换为path返回
     *
     * @return path
     */
    public String getSelectedUrlToPath() {
        try {
            if (!TextUtils.isEmpty(selectedUrl)) {
                URI uri = URI.create(selectedUrl);
                return uri.getPath();
            }
        } catch (Exception e) {
            LogUtil.logError("SelectParamInfo getSelectedUrlToPath has e:" + e.getMessage());
        }
        return selectedUrl;
    }

    /**
     * True only when the tab matches exactly and a non-empty URL has been picked; a matching tab
     * with no URL counts as not selected.
     */
    public boolean isSelectedFrom(String type) {
        return TextUtils.equals(selectedTab, type) && !TextUtils.isEmpty(selectedUrl);
    }

    public void setSelectedTab(String selectedTab) {
        this.selectedTab = selectedTab;
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    @Override
    public String toString() {
        return "SelectParamInfo{" + "selectedTab='" + selectedTab + '\'' + ", selectedUrl='" + selectedUrl + '\'' + '}';
    }

    /**
     * Writes the tab and then the URL; the Parcel constructor must read them back in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(selectedTab);
        parcel.writeString(selectedUrl);
    }
}
