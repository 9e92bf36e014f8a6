// Stand-in for the error codes (BMXErrorCode) of the floo IM SDK's SWIG-generated Java layer. The SDK's native library is
// not available here; this keeps the Java side (pointer handle and ownership) for the wrappers that use it.
package im.floo.floolib;

public enum BMXErrorCode {
  ;

  private final int swigValue;

  public final int swigValue() {
    return swigValue;
  }

  public static BMXErrorCode swigToEnum(int swigValue) {
    for (BMXErrorCode swigEnum : BMXErrorCode.class.getEnumConstants()) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + BMXErrorCode.class + " with value " + swigValue);
  }

  BMXErrorCode(int swigValue) {
    this.swigValue = swigValue;
  }
}
