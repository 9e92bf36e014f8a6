// Stand-in for the conversation wrapper (BMXConversation) of the floo IM SDK's SWIG-generated Java layer. The SDK's native library is
// not available here; this keeps the Java side (pointer handle and ownership) for the wrappers that use it.
package im.floo.floolib;

public class BMXConversation {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXConversation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BMXConversation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
