// Stand-in for the file attachment wrapper (BMXFileAttachment) of the floo IM SDK's SWIG-generated Java layer. The SDK's native library is
// not available here; this keeps the Java side (pointer handle and ownership) for the wrappers that use it.
package im.floo.floolib;

public class BMXFileAttachment extends BMXMessageAttachment {
  public BMXFileAttachment(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
}
