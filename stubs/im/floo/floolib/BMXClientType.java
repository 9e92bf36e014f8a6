// Stand-in for the client types (BMXClientType) of the floo IM SDK's SWIG-generated Java layer: the
// one type the IM manager names. The SDK is not served by any registry.
package im.floo.floolib;

public enum BMXClientType {
  Android(1);

  private final int swigValue;

  BMXClientType(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }
}
