/*
 * Music selection passed between Android components as a Parcelable. It carries song and album
 * ids, name, singer, URI, a selected flag, a source label and a path. writeToParcel and the Parcel
 * constructor form one wire format, and CREATOR rebuilds instances from it.
 */
package com.hihonor.magichome.scene.domain.entity.input;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 描述：音乐信息输入
 */
@Keep
public class MusicInputInfo implements Parcelable {

    /**
     * Android reads this field by name to rebuild instances and arrays from a Parcel, so it must
     * stay public, static and called CREATOR.
     */
    public static final Creator<MusicInputInfo> CREATOR = new Creator<MusicInputInfo>() {
        @Override
        public MusicInputInfo createFromParcel(Parcel in) {
            return new MusicInputInfo(in);
        }

        @Override
        public MusicInputInfo[] newArray(int size) {
            return new MusicInputInfo[size];
        }
    };
    private long songId;
    private long albumId;
    private String name;
    private String singer;
    private String uri;
    private boolean isSelected;
    private String from;
    private String originalPath;

    public MusicInputInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two longs, three strings, one
     * byte, then two strings. Adding, removing or reordering a field on one side without the other
     * shifts every later read.
     */
    public MusicInputInfo(Parcel in) {
        songId = in.readLong();
        albumId = in.readLong();
        name = in.readString();
        singer = in.readString();
        uri = in.readString();
        // The flag travels as one byte; writeToParcel writes 1 or 0, and any non-zero byte reads
        // back as true.
        isSelected = in.readByte() != 0;
        from = in.readString();
        originalPath = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /**
     * 获取歌手名
     *
     * @return 歌手名
     */
    public String getSinger() {
        return singer;
    }

    public long getSongId() {
        return songId;
    }

    /**
     * 获取URI
     *
     * @return 地址
     */
    public String getUri() {
        return uri;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 设置歌手名
     *
     * @param singer 歌手名
     */
    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    /**
     * 设置URI
     *
     * @param uri 地址
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Lists every field, including possibly null strings, which print as "null".
        return "MusicInputInfo{" + "songId=" + songId + ", albumId=" + albumId + ", name='" + name + '\'' + ", singer='"
            + singer + '\'' + ", uri='" + uri + '\'' + ", isSelected=" + isSelected + ", from='" + from + '\''
            + ", originalPath='" + originalPath + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(songId);
        dest.writeLong(albumId);
        dest.writeString(name);
        dest.writeString(singer);
        dest.writeString(uri);
        // Parcel has no plain boolean write in this format, so the flag is written as a byte, 1
        // for selected and 0 otherwise.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(from);
        dest.writeString(originalPath);
    }
}
