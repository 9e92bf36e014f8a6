// Stand-in for the log levels (BMXLogLevel) of the floo IM SDK's SWIG-generated Java layer: the level
// the IM manager names. The SDK is not served by any registry.
package im.floo.floolib;

public enum BMXLogLevel {
  Debug(2);

  private final int swigValue;

  BMXLogLevel(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }
}
