/*
 * Holds the fixed set of logic instances keyed by name, created once when the class loads. The map
 * is a LinkedHashMap, so LogicManager sets them up and tears them down in the order they are put
 * here. getLogics returns this same map.
 */
package com.hihonor.parentcontrol.parentaar.logic;

import com.hihonor.parentcontrol.parentaar.logic.policy.AlertLogic;
import com.hihonor.parentcontrol.parentaar.logic.policy.LocationDataLogic;
import com.hihonor.parentcontrol.parentaar.logic.policy.PositionPolicy;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * logic name registry.
 */
public final class LogicRegistry {
  
  private static final HashMap<String, AbsLogic> logics = new LinkedHashMap<String, AbsLogic>();

  static {
    logics.put("LocationDataLogic", new LocationDataLogic());
    logics.put("AlertLogic", new AlertLogic());
    logics.put("PositionPolicy", new PositionPolicy());
  }

  /**
   * Returns all logic instances.
   *
   * @return Returns Module instance HashMap.
   */
  public static HashMap<String, AbsLogic> getLogics() {
    return logics;
  }
}
