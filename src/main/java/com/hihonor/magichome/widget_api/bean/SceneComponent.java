/*
 * Parcelable holder for a list of Scene objects, written with writeTypedList and read back through
 * createTypedArrayList using Scene.CREATOR.
 */
package com.hihonor.magichome.widget_api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SceneComponent implements Parcelable {
  public List<Scene> sceneList;

  public SceneComponent() {
  }

  /**
   * A null list is written as a negative length marker, which createTypedArrayList reads back as
   * null, so sceneList may be null after unparceling.
   */
  public SceneComponent(Parcel in) {
    sceneList = in.createTypedArrayList(com.hihonor.magichome.widget_api.bean.Scene.CREATOR);
  }

  public static final Creator<SceneComponent> CREATOR = new Creator<SceneComponent>() {
    @Override
    public SceneComponent createFromParcel(Parcel in) {
      return new SceneComponent(in);
    }

    @Override
    public SceneComponent[] newArray(int size) {
      return new SceneComponent[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(sceneList);
  }
}
