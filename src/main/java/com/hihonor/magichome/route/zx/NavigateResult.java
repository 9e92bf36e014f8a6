/*
 * Immutable set of three flags describing a navigation step's outcome (handled, continue routing,
 * replace), with four shared presets for the usual combinations.
 */
package com.hihonor.magichome.route.zx;

public class NavigateResult {
  /** 停止并replace */
  public final boolean replace;
  /** true 表示已处理，false 表示未处理 */
  public final boolean consumed;
  /** boolean proceed, 表示继续路由，返回 false 则中断路由 */
  public final boolean proceed;

  /**
   * Argument order is handled, proceed, replace; the handled argument is stored in the consumed
   * field.
   */
  public NavigateResult(boolean handled, boolean proceed, boolean replace) {
    this.consumed = handled;
    this.proceed = proceed;
    this.replace = replace;
  }

  public static final NavigateResult PROCEED = new NavigateResult(false, true, false);

  public static final NavigateResult CONSUMED_PROCEED = new NavigateResult(true, true, false);
  
  public static final NavigateResult STOP = new NavigateResult(false, false, false);

  /**
   * The only preset with replace set, and it still keeps proceed true.
   */
  public static final NavigateResult PROCEED_AND_FINISH =
      new NavigateResult(false, true, true);
}
