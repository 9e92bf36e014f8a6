/*
 * Parcelable result of a pick: an event id, a name, a URL and a source label. It also holds the
 * shared Event and Tab name constants. The only constructor reads from a Parcel, so new instances
 * come through CREATOR and can be changed afterwards with setters.
 */
package com.hihonor.magichome.scene.domain.entity.input;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public final class SelectResultInfo implements Parcelable {

    public static final Creator<SelectResultInfo> CREATOR = new Creator<SelectResultInfo>() {
        @Override
        public SelectResultInfo createFromParcel(Parcel src) {
            return new SelectResultInfo(src);
        }

        @Override
        public SelectResultInfo[] newArray(int size) {
            return new SelectResultInfo[size];
        }
    };
    private String eventId;

    private String name;

    private String url;

    private String from;

    /**
     * Reads eventId, name, url and from in the same order writeToParcel writes them; both sides
     * must change together.
     */
    public SelectResultInfo(Parcel in) {
        this.eventId = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.from = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEventId() {
        return eventId;
    }

    public String getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(eventId);
        parcel.writeString(name);
        parcel.writeString(url);
        parcel.writeString(from);
    }

    /**
     * Event id strings that can be stored in eventId.
     */
    public interface Event {
        /**
         * 播放录音
         */
        String EVENT_RECORDING = "PlayRecording";
    }

    /**
     * Tab name strings. SelectParamInfo maps video, record and custom to positions 1 to 3; audio
     * has no entry there and falls to position 0.
     */
    public interface Tab {
        /**
         * 音频
         */
        String TAB_AUDIO = "audio";
        /**
         * 自定义
         */
        String TAB_CUSTOM = "custom";
        /**
         * 录音
         */
        String TAB_RECORD = "record";
        /**
         * 视频
         */
        String TAB_VIDEO = "video";
    }
}
