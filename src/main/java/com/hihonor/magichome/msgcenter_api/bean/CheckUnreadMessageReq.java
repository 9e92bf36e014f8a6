/*
 * Carries the options for an unread-message check, built through a nested builder. Callers get a
 * builder from newBuilder, chain the setters and call build. build passes the builder to the
 * private constructor, which copies the four values into public fields through the builder's
 * static getters. Unset booleans stay false and latestMsg stays null.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import com.hihonor.magichome.msgcenter_api.MsgModel;

public class CheckUnreadMessageReq {

  public boolean isTriggerBadgeNumber;
  public MsgModel latestMsg;
  public boolean forceExecute;
  public boolean ignorePowerSaving;

  /**
   * constructor with builder.
   *
   * @param builder builder
   */
  private CheckUnreadMessageReq(Builder builder) {
    // Values are copied once, at build time, so later builder changes leave this request as it is.
    // latestMsg is the same MsgModel reference as in the builder, not a copy.
    this.isTriggerBadgeNumber = Builder.getIsTriggerBadgeNumber(builder);
    this.latestMsg = Builder.getLatestMsg(builder);
    this.forceExecute = Builder.getForceExecute(builder);
    this.ignorePowerSaving = Builder.getIgnorePowerSaving(builder);
  }

  /**
   * The builder constructor is private, so code outside this class must get a builder here.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {

    private boolean isTriggerBadgeNumber;
    private MsgModel latestMsg;
    private boolean forceExecute;
    private boolean ignorePowerSaving;

    private Builder() {
    }

    /**
     * Each call creates a new request, so one builder can produce several requests, each with the
     * values set so far.
     */
    public CheckUnreadMessageReq build() {
      return new CheckUnreadMessageReq(this);
    }

    public Builder setIsTriggerBadgeNumber(boolean isTriggerBadgeNumber) {
      this.isTriggerBadgeNumber = isTriggerBadgeNumber;
      return this;
    }

    public Builder setLatestMsg(MsgModel latestMsg) {
      this.latestMsg = latestMsg;
      return this;
    }

    public Builder setForceExecute(boolean forceExecute) {
      this.forceExecute = forceExecute;
      return this;
    }

    public Builder setIgnorePowerSaving(boolean ignorePowerSaving) {
      this.ignorePowerSaving = ignorePowerSaving;
      return this;
    }

    /**
     * These static getters are how the request constructor reads the builder's private fields.
     */
    public static boolean getIsTriggerBadgeNumber(Builder builder) {
      return builder.isTriggerBadgeNumber;
    }

    public static MsgModel getLatestMsg(Builder builder) {
      return builder.latestMsg;
    }

    public static boolean getForceExecute(Builder builder) {
      return builder.forceExecute;
    }

    public static boolean getIgnorePowerSaving(Builder builder) {
      return builder.ignorePowerSaving;
    }
  }
}
