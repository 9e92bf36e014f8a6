/*
 * Describes one action of a model by its id and cache setting, and parcels both fields in the same
 * order in writeToParcel and the Parcel constructor.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.DeepCloneable;

/**
 * 操作模型
 */
public class ActionModel extends DeepCloneable implements Parcelable {
    /**
     * 操作Id
     */
    @JSONField(name = "id")
    private String id;

    /**
     * 是否使用缓存，-1表示模型未声明
     */
    @JSONField(name = "useCache")
    private int useCache = -1;

    /**
     * Only this constructor and JSON parsing start useCache at -1; the Parcel constructor takes
     * the value the sender wrote.
     */
    public ActionModel() {
    }

    public ActionModel(Parcel in) {
        id = in.readString();
        // Must follow the write order: id, then useCache.
        useCache = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(useCache);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUseCache() {
        return useCache;
    }

    public void setUseCache(int useCache) {
        this.useCache = useCache;
    }

    public static final Creator<ActionModel> CREATOR = new Creator<ActionModel>() {
        @Override
        public ActionModel createFromParcel(Parcel in) {
            return new ActionModel(in);
        }

        @Override
        public ActionModel[] newArray(int size) {
            return new ActionModel[size];
        }
    };
}
