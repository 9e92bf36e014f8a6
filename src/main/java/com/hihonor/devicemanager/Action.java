/*
 * Holds one action: its id, name, description, input and output data lists, an error code and a
 * cache setting. fastjson maps each field through its JSONField name, and Android Parcel transport
 * writes and reads the same fields in one fixed order. The property methods convert between the
 * stored ActionData lists and Property lists, building new lists each time.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.DeepCloneable;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>Action</h1>
 * <p>
 * Action model.
 */
public class Action extends DeepCloneable implements Parcelable {
    @JSONField(name = "actionId")
    private String actionId;

    @JSONField(name = "actionName")
    private String actionName;

    @JSONField(name = "actionDescription")
    private String actionDescription;

    @JSONField(name = "inData")
    private List<ActionData> inData = new ArrayList<>();

    @JSONField(name = "outData")
    private List<ActionData> outData = new ArrayList<>();

    @JSONField(name = "errcode")
    private int errcode;

    /**
     * Stays -1 unless a setter, JSON or a Parcel gives another value.
     */
    @JSONField(name = "useCache")
    private int useCache = -1;

    public Action() {
    }

    public Action(String actionId) {
        this.actionId = actionId;
    }

    /**
     * Only errcode and actionId are set; the data lists stay empty and useCache stays -1.
     */
    public Action(int errcode, String actionId) {
        this.errcode = errcode;
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public List<ActionData> getInData() {
        return inData;
    }

    @NonNull
    public List<Property> getInDataProperties() {
        // A new list on each call, so changing it does not change inData; each ActionData becomes
        // one Property from its propertyId and value, and an empty inData gives an empty list.
        List<Property> properties = new ArrayList<>();
        for (ActionData actionData : inData) {
            Property property = new Property(actionData.getPropertyId(), actionData.getValue());
            properties.add(property);
        }
        return properties;
    }

    public List<ActionData> getOutData() {
        return outData;
    }

    @NonNull
    public List<Property> getOutDataProperties() {
        List<Property> properties = new ArrayList<>();
        for (ActionData actionData : outData) {
            Property property = new Property(actionData.getPropertyId(), actionData.getValue());
            properties.add(property);
        }
        return properties;
    }

    public int getUseCache() {
        return useCache;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public void setInData(List<ActionData> inData) {
        this.inData = inData;
    }

    public void setInDataProperties(@NonNull List<Property> properties) {
        // Replaces inData with a new list rather than adding to it; null entries are skipped, so
        // [p1, null, p2] gives two ActionData items, while a null list itself throws in the loop.
        final ArrayList<ActionData> list = new ArrayList<>();
        for (Property property : properties) {
            if (property == null) {
                continue;
            }
            ActionData actionData = new ActionData(property.getPropertyId(), property.getPropertyValue());
            list.add(actionData);
        }
        inData = list;
    }

    public void setOutData(List<ActionData> outData) {
        this.outData = outData;
    }

    public void setOutDataProperties(@NonNull List<Property> properties) {
        // Same conversion as setInDataProperties, but it replaces outData.
        final ArrayList<ActionData> list = new ArrayList<>();
        for (Property property : properties) {
            if (property == null) {
                continue;
            }
            ActionData actionData = new ActionData(property.getPropertyId(), property.getPropertyValue());
            list.add(actionData);
        }
        outData = list;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setUseCache(int useCache) {
        this.useCache = useCache;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Action(Parcel); a field added or moved
        // in one must be moved in the other, or every later value is read into the wrong field.
        dest.writeString(actionId);
        dest.writeString(actionName);
        dest.writeString(actionDescription);
        // Each ActionData item is written by its own writeToParcel, and is read back through
        // ActionData.CREATOR.
        dest.writeTypedList(inData);
        dest.writeTypedList(outData);
        dest.writeInt(errcode);
        dest.writeInt(useCache);
    }

    /**
     * Android uses this to rebuild an Action from a Parcel and to size arrays of Actions.
     */
    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    @Override
    public String toString() {
        // Uses shortened keys such as actId and actNm; the lists print through their own toString.
        return "{" + "actId=" + actionId + ", actNm=" + actionName + ", actDes=" + actionDescription
                + ", inData=" + inData + ", outData=" + outData + ", errCode=" + errcode
                + ", useCache=" + useCache + "}";
    }

    public Action(Parcel in) {
        // Reads in the same order writeToParcel writes: three strings, two typed lists, then two
        // ints.
        actionId = in.readString();
        actionName = in.readString();
        actionDescription = in.readString();
        // Fills the lists made by the field initializers, which run before this constructor body.
        in.readTypedList(inData, ActionData.CREATOR);
        in.readTypedList(outData, ActionData.CREATOR);
        errcode = in.readInt();
        useCache = in.readInt();
    }
}
