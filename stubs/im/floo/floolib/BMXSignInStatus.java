// Stand-in for the sign-in states (BMXSignInStatus) of the floo IM SDK's SWIG-generated Java layer. The SDK's native library is
// not available here; this keeps the Java side (pointer handle and ownership) for the wrappers that use it.
package im.floo.floolib;

public enum BMXSignInStatus {
  ;

  private final int swigValue;

  public final int swigValue() {
    return swigValue;
  }

  public static BMXSignInStatus swigToEnum(int swigValue) {
    for (BMXSignInStatus swigEnum : BMXSignInStatus.class.getEnumConstants()) {
      if (swigEnum.swigValue == swigValue) {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + BMXSignInStatus.class + " with value " + swigValue);
  }

  BMXSignInStatus(int swigValue) {
    this.swigValue = swigValue;
  }
}
