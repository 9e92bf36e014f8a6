/*
 * Wraps a native list of conversations behind the handle swigCPtr, and every method forwards that
 * handle to flooJNI. Whether delete frees the native list depends on swigCMemOwn, which the
 * no-argument and size constructors set to true.
 */
package im.floo.floolib;

public class BMXConversationList {
  private transient long swigCPtr;
  /**
   * When false, this object only borrows the native list, and delete just forgets the handle.
   */
  protected transient boolean swigCMemOwn;

  public BMXConversationList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BMXConversationList() {
    this(flooJNI.new_BMXConversationList__SWIG_0(), true);
  }

  public BMXConversationList(long n) {
    this(flooJNI.new_BMXConversationList__SWIG_1(n), true);
  }

  public static long getCPtr(BMXConversationList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(BMXConversation value) {
    flooJNI.BMXConversationList_add(swigCPtr, this, BMXConversation.getCPtr(value), value);
  }

  public long capacity() {
    return flooJNI.BMXConversationList_capacity(swigCPtr, this);
  }

  public void clear() {
    flooJNI.BMXConversationList_clear(swigCPtr, this);
  }

  /**
   * Ownership is cleared before the native free and the handle is zeroed after it, so a second
   * call, such as the one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXConversationList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public BMXConversation get(int index) {
    // A zero result becomes null. Any other result is wrapped with ownership true, so that wrapper
    // frees its own native object when it is deleted.
    long cPtr = flooJNI.BMXConversationList_get(swigCPtr, this, index);
    return (cPtr == 0) ? null : new BMXConversation(cPtr, true);
  }

  public boolean isEmpty() {
    return flooJNI.BMXConversationList_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    flooJNI.BMXConversationList_reserve(swigCPtr, this, n);
  }

  public void set(int index, BMXConversation value) {
    flooJNI.BMXConversationList_set(swigCPtr, this, index, BMXConversation.getCPtr(value), value);
  }

  public long size() {
    return flooJNI.BMXConversationList_size(swigCPtr, this);
  }

}
