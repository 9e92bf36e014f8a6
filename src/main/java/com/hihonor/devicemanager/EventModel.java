/*
 * Describes one event of a model by its id, numeric index and description, and parcels them in a
 * fixed order that the Parcel constructor mirrors. The nested deserializer turns the loose JSON
 * forms of an index into an Integer.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.hihonor.devicemanager.utils.DeepCloneable;

import java.lang.reflect.Type;

/**
 * 事件模型
 */
public class EventModel extends DeepCloneable implements Parcelable {
    /**
     * 事件Id
     */
    @JSONField(name = "id")
    private String eventId;

    /**
     * 事件ID枚举值
     */
    @JSONField(name = "index")
    private int index;

    /**
     * 描述
     */
    @JSONField(name = "description")
    private String description;

    public EventModel() {
    }

    /**
     * Reads eventId, index, then description, the same order writeToParcel writes them.
     */
    public EventModel(Parcel in) {
        eventId = in.readString();
        index = in.readInt();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeInt(index);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel in) {
            return new EventModel(in);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };

    /**
     * Integer deserializer for the models: indexes arrive as numbers or as decimal / "0x" hex
     * strings; an empty or unparsable string gives null.
     */
    public static class EventModelDeserializer implements ObjectDeserializer {
        @SuppressWarnings("unchecked")
        @Override
        public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
            // Parses the raw JSON value first, so the branches below decide the result by its
            // runtime type.
            Object value = parser.parse(fieldName);
            if (value instanceof Number) {
                // Fractional and long numbers are cut to int: 3.9 gives 3, and a value beyond the
                // int range wraps around.
                return (T) Integer.valueOf(((Number) value).intValue());
            }
            if (value instanceof String) {
                String text = ((String) value).trim();
                try {
                    // Integer.decode takes "42" as 42, "0x1F" as 31 and "-5" as -5; a leading zero
                    // means octal, so "010" gives 8, and "2147483648" throws and gives null.
                    return text.isEmpty() ? null : (T) Integer.decode(text);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if (value instanceof Boolean) {
                // true gives 1 and false gives 0.
                return (T) Integer.valueOf((Boolean) value ? 1 : 0);
            }
            // Objects, arrays and JSON null all give null.
            return null;
        }

        @Override
        public int getFastMatchToken() {
            // Tells fastjson to expect an integer literal as the usual token for this field.
            return JSONToken.LITERAL_INT;
        }
    }
}
