package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by LauncherCardInfo and its builder. Message getters never return null and give
 * the default instance when a field is unset, so callers need hasSingle and the other has-methods
 * to tell whether a card part is present. Field numbers 1 to 4 identify fields on the wire and
 * must not be reused or renumbered.
 */
public interface LauncherCardInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.hihonor.magichome.widget_api.bean.LauncherCardInfo)
        MessageOrBuilder {

  /**
   * <code>.proto.LauncherCardInfo.Single single = 1;</code>
   * @return Whether the single field is set.
   */
  boolean hasSingle();
  /**
   * <code>.proto.LauncherCardInfo.Single single = 1;</code>
   * @return The single.
   */
  LauncherCardInfo.Single getSingle();
  /**
   * <code>.proto.LauncherCardInfo.Single single = 1;</code>
   */
  LauncherCardInfo.SingleOrBuilder getSingleOrBuilder();

  /**
   * <code>.proto.LauncherCardInfo.Multi multi = 2;</code>
   * @return Whether the multi field is set.
   */
  boolean hasMulti();
  /**
   * <code>.proto.LauncherCardInfo.Multi multi = 2;</code>
   * @return The multi.
   */
  LauncherCardInfo.Multi getMulti();
  /**
   * <code>.proto.LauncherCardInfo.Multi multi = 2;</code>
   */
  LauncherCardInfo.MultiOrBuilder getMultiOrBuilder();

  /**
   * <code>.proto.LauncherCardInfo.Temp temp = 3;</code>
   * @return Whether the temp field is set.
   */
  boolean hasTemp();
  /**
   * <code>.proto.LauncherCardInfo.Temp temp = 3;</code>
   * @return The temp.
   */
  LauncherCardInfo.Temp getTemp();
  /**
   * <code>.proto.LauncherCardInfo.Temp temp = 3;</code>
   */
  LauncherCardInfo.TempOrBuilder getTempOrBuilder();

  /**
   * <code>.proto.LauncherCardInfo.ChildWatch childWatch = 4;</code>
   * @return Whether the childWatch field is set.
   */
  boolean hasChildWatch();
  /**
   * <code>.proto.LauncherCardInfo.ChildWatch childWatch = 4;</code>
   * @return The childWatch.
   */
  LauncherCardInfo.ChildWatch getChildWatch();
  /**
   * <code>.proto.LauncherCardInfo.ChildWatch childWatch = 4;</code>
   */
  LauncherCardInfo.ChildWatchOrBuilder getChildWatchOrBuilder();
}
