/*
 * Parcelable value of three strings that crosses process boundaries through an Android Parcel,
 * written and read back in one fixed order.
 */
package com.hihonor.magichome.widget_api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Scene implements Parcelable {
  public String id;
  public String name;
  public String iconType;

  public Scene(String id, String name, String iconType) {
    this.id = id;
    this.name = name;
    this.iconType = iconType;
  }

  /**
   * Reads must keep the order writeToParcel uses: id, name, iconType; swapping two reads would
   * shift values between fields.
   */
  public Scene(Parcel in) {
    id = in.readString();
    name = in.readString();
    iconType = in.readString();
  }

  public static final Creator<Scene> CREATOR = new Creator<Scene>() {
    @Override
    public Scene createFromParcel(Parcel in) {
      return new Scene(in);
    }

    @Override
    public Scene[] newArray(int size) {
      return new Scene[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(name);
    dest.writeString(iconType);
  }
}
