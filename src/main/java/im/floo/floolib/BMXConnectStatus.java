/*
 * Maps connection states to the integers the native layer uses, and back. Each constant takes its
 * number from the shared SwigNext counter as the enum loads, so Disconnected is 0 and Connected is
 * 1.
 */
package im.floo.floolib;

public enum BMXConnectStatus {
  Disconnected,
  Connected;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the value as an array index first, then scans every constant. For example, 1 hits
   * Connected directly, while 5 fails the bounds check, matches nothing in the scan and throws.
   */
  public static BMXConnectStatus swigToEnum(int swigValue) {
    BMXConnectStatus[] swigValues = BMXConnectStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (BMXConnectStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + BMXConnectStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private BMXConnectStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private BMXConnectStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private BMXConnectStatus(BMXConnectStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
