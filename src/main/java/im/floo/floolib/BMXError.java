/*
 * Wraps a native error object whose code and description are read through flooJNI on each call.
 */
package im.floo.floolib;

public class BMXError {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXError(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BMXError(BMXErrorCode errorCode) {
    // The enum reaches native code as its integer swigValue. errorCode converts that integer back
    // through BMXErrorCode.swigToEnum.
    this(flooJNI.new_BMXError(errorCode.swigValue()), true);
  }

  public static long getCPtr(BMXError obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXError(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String description() {
    return flooJNI.BMXError_description(swigCPtr, this);
  }

  public BMXErrorCode errorCode() {
    return BMXErrorCode.swigToEnum(flooJNI.BMXError_errorCode(swigCPtr, this));
  }

  @Override
  public void finalize() {
    delete();
  }

}
