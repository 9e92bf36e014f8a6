/*
 * Bundles two lists of SceneRemoteBean, manual and automatic, into one Parcelable. writeToParcel
 * emits the manual list and then the auto list. Each list is a count followed, per element, by its
 * runtime class name and the parcelled element. The Parcel constructor and readFromParcel walk the
 * same layout. A list that is null or empty is written as a count of 0 and reads back as null, not
 * as an empty list.
 */
package com.hihonor.magichome.scenes.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SceneInfoBean implements Parcelable {
    private List<SceneRemoteBean> manualList;
    private List<SceneRemoteBean> autoList;

    public SceneInfoBean() {
        super();
    }


    /**
     * Rebuilds both lists. The manual block must be fully consumed before the auto count is read,
     * because both sit back to back in the parcel.
     */
    public SceneInfoBean(Parcel source) {
        int manualSize = source.readInt();
        if (manualSize > 0) {
            this.manualList = new ArrayList<>();
            for (int i = 0; i < manualSize; i++) {
                String className = source.readString();
                try {
                    // The class name written ahead of each element selects the class loader handed
                    // to readParcelable. Any exception (unknown class, failed read) is swallowed
                    // and that element is left out, so a list may end up shorter than its count.
                    SceneRemoteBean sceneRemoteBean = source.readParcelable(Class.forName(className).getClassLoader());
                    manualList.add(sceneRemoteBean);
                } catch (Exception e) {

                }
            }

        }
        int autoSize = source.readInt();
        if (autoSize > 0) {
            this.autoList = new ArrayList<>();
            for (int i = 0; i < autoSize; i++) {
                String className = source.readString();
                try {
                    SceneRemoteBean sceneRemoteBean = source.readParcelable(Class.forName(className).getClassLoader());
                    autoList.add(sceneRemoteBean);
                } catch (Exception e) {

                }
            }

        }
    }

    public static final Creator<SceneInfoBean> CREATOR = new Creator<SceneInfoBean>() {
        @Override
        public SceneInfoBean createFromParcel(Parcel source) {
            return new SceneInfoBean(source);
        }

        @Override
        public SceneInfoBean[] newArray(int size) {
            return new SceneInfoBean[size];
        }
    };

    /**
     * Works like the constructor, except that a count of 0 leaves the existing list untouched,
     * while a positive count replaces it with a new list.
     */
    public void readFromParcel(Parcel source) {
        int manualSize = source.readInt();
        if (manualSize > 0) {
            this.manualList = new ArrayList<>();
            for (int i = 0; i < manualSize; i++) {
                String className = source.readString();
                try {
                    SceneRemoteBean sceneRemoteBean = source.readParcelable(Class.forName(className).getClassLoader());
                    manualList.add(sceneRemoteBean);
                } catch (Exception e) {

                }
            }

        }
        int autoSize = source.readInt();
        if (autoSize > 0) {
            this.autoList = new ArrayList<>();
            for (int i = 0; i < autoSize; i++) {
                String className = source.readString();
                try {
                    SceneRemoteBean sceneRemoteBean = source.readParcelable(Class.forName(className).getClassLoader());
                    autoList.add(sceneRemoteBean);
                } catch (Exception e) {

                }
            }

        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A null or empty list writes only a 0, so readers skip the element loop. For example, two
        // manual scenes and no auto scenes write 2, name, scene, name, scene, 0. Elements must be
        // non-null because each one's class name is taken.
        if (manualList != null && !manualList.isEmpty()) {
            dest.writeInt(manualList.size());
            for (SceneRemoteBean sceneRemoteBean : manualList) {
                dest.writeString(sceneRemoteBean.getClass().getName());
                dest.writeParcelable(sceneRemoteBean, 0);
            }
        } else {
            dest.writeInt(0);
        }
        if (autoList != null && !autoList.isEmpty()) {
            dest.writeInt(autoList.size());
            for (SceneRemoteBean sceneRemoteBean : autoList) {
                dest.writeString(sceneRemoteBean.getClass().getName());
                dest.writeParcelable(sceneRemoteBean, 0);
            }
        } else {
            dest.writeInt(0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the manualList
     */
    public List<SceneRemoteBean> getManualList() {
        return manualList;
    }

    /**
     * @param manualList the manualList to set
     */
    public void setManualList(List<SceneRemoteBean> manualList) {
        this.manualList = manualList;
    }

    /**
     * @return the autoList
     */
    public List<SceneRemoteBean> getAutoList() {
        return autoList;
    }

    /**
     * @param autoList the autoList to set
     */
    public void setAutoList(List<SceneRemoteBean> autoList) {
        this.autoList = autoList;
    }
}
