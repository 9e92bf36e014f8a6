// Stand-in for the message attachment wrapper (BMXMessageAttachment) of the floo IM SDK's SWIG-generated Java layer. The SDK's native library is
// not available here; this keeps the Java side (pointer handle and ownership) for the wrappers that use it.
package im.floo.floolib;

public class BMXMessageAttachment {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXMessageAttachment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BMXMessageAttachment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXMessageAttachment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Type type() {
    return Type.swigToEnum(flooJNI.BMXMessageAttachment_type(swigCPtr, this));
  }

  /** A new wrapper for the same handle, not owning it. */
  @Override
  public BMXMessageAttachment clone() {
    return new BMXMessageAttachment(swigCPtr, false);
  }

  public enum Type {
    ;

    private final int swigValue;

    public final int swigValue() {
      return swigValue;
    }

    public static Type swigToEnum(int swigValue) {
      for (Type swigEnum : Type.class.getEnumConstants()) {
        if (swigEnum.swigValue == swigValue) {
          return swigEnum;
        }
      }
      throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
    }

    Type(int swigValue) {
      this.swigValue = swigValue;
    }
  }
}
