package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by BatteryComponent and its builder. left, right and box are messages, so
 * hasLeft and the other has-methods can tell an unset field from one set to defaults. isSingle is
 * a proto3 bool with no has-method and reads false when unset.
 */
public interface BatteryComponentOrBuilder extends
        // @@protoc_insertion_point(interface_extends:proto.BatteryComponent)
        MessageOrBuilder {

  /**
   * <code>.proto.BatteryComponent.Battery left = 1;</code>
   * @return Whether the left field is set.
   */
  boolean hasLeft();
  /**
   * <code>.proto.BatteryComponent.Battery left = 1;</code>
   * @return The left.
   */
  BatteryComponent.Battery getLeft();
  /**
   * <code>.proto.BatteryComponent.Battery left = 1;</code>
   */
  BatteryComponent.BatteryOrBuilder getLeftOrBuilder();

  /**
   * <code>.proto.BatteryComponent.Battery right = 2;</code>
   * @return Whether the right field is set.
   */
  boolean hasRight();
  /**
   * <code>.proto.BatteryComponent.Battery right = 2;</code>
   * @return The right.
   */
  BatteryComponent.Battery getRight();
  /**
   * <code>.proto.BatteryComponent.Battery right = 2;</code>
   */
  BatteryComponent.BatteryOrBuilder getRightOrBuilder();

  /**
   * <code>.proto.BatteryComponent.Battery box = 3;</code>
   * @return Whether the box field is set.
   */
  boolean hasBox();
  /**
   * <code>.proto.BatteryComponent.Battery box = 3;</code>
   * @return The box.
   */
  BatteryComponent.Battery getBox();
  /**
   * <code>.proto.BatteryComponent.Battery box = 3;</code>
   */
  BatteryComponent.BatteryOrBuilder getBoxOrBuilder();

  /**
   * <code>bool isSingle = 4;</code>
   * @return The isSingle.
   */
  boolean getIsSingle();
}
