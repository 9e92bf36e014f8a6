package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access for TempComponent. measureData is a message field, so hasMeasureData tells an unset
 * value apart from the default MeasureData that getMeasureData returns.
 */
public interface TempComponentOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>bool isActive = 1;</code>
   */
  boolean getIsActive();

  /**
   * <code>float temperatureMin = 2;</code>
   */
  float getTemperatureMin();

  /**
   * <code>float temperatureMax = 3;</code>
   */
  float getTemperatureMax();

  /**
   * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
   */
  boolean hasMeasureData();
  /**
   * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
   */
  TempComponent.MeasureData getMeasureData();
  /**
   * <code>.proto.TempComponent.MeasureData measureData = 4;</code>
   */
  TempComponent.MeasureDataOrBuilder getMeasureDataOrBuilder();

  /**
   * <code>bool hasAbility = 5;</code>
   */
  boolean getHasAbility();
}
