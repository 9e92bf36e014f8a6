/*
 * Wraps a native voice attachment made from a file path, a duration and, optionally, extra text
 * and a size. It keeps its own pointer and ownership flag apart from those of the file-attachment
 * base. Because of that, delete frees the voice object before it frees the base. The query methods
 * pass the pointer to flooJNI.
 */
package im.floo.floolib;

public class BMXVoiceAttachment extends BMXFileAttachment {
  private transient long swigCPtr;
  /**
   * Tracks ownership of the derived native object. The base is always told that it owns the upcast
   * pointer.
   */
  private transient boolean swigCMemOwnDerived;

  public BMXVoiceAttachment(long cPtr, boolean cMemoryOwn) {
    super(flooJNI.BMXVoiceAttachment_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  public BMXMessageAttachment clone() {
    long cPtr = flooJNI.BMXVoiceAttachment_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new BMXMessageAttachment(cPtr, true);
  }

  public BMXVoiceAttachment(String file, int duration, String extra) {
    this(flooJNI.new_BMXVoiceAttachment__SWIG_0(file, duration, extra), true);
  }

  public BMXVoiceAttachment(String file, int duration) {
    this(flooJNI.new_BMXVoiceAttachment__SWIG_1(file, duration), true);
  }

  public BMXVoiceAttachment(String file, int duration, String extra, long size) {
    this(flooJNI.new_BMXVoiceAttachment__SWIG_2(file, duration, extra, size), true);
  }

  public static BMXVoiceAttachment dynamic_cast(BMXMessageAttachment attachment) {
    long cPtr = flooJNI.BMXVoiceAttachment_dynamic_cast(BMXMessageAttachment.getCPtr(attachment), attachment);
    // Returns null when the native cast yields zero. Any other result is wrapped as owned.
    return (cPtr == 0) ? null : new BMXVoiceAttachment(cPtr, true);
  }

  public static long getCPtr(BMXVoiceAttachment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    // The flag is cleared before the native delete, so repeated calls, including the one from
    // finalize, free the object only once.
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        flooJNI.delete_BMXVoiceAttachment(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public int duration() {
    return flooJNI.BMXVoiceAttachment_duration(swigCPtr, this);
  }

  @Override
  public BMXMessageAttachment.Type type() {
    return BMXMessageAttachment.Type.swigToEnum(flooJNI.BMXVoiceAttachment_type(swigCPtr, this));
  }

}
