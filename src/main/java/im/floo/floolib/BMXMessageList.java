/*
 * Wraps a list of BMXMessage objects behind a long handle, with indexed get and set, size,
 * capacity, reserve, clear and add, each forwarded to flooJNI. get wraps each element as an owning
 * BMXMessage, and the no-argument and size constructors create and own a new list.
 */
package im.floo.floolib;

public class BMXMessageList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXMessageList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BMXMessageList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXMessageList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each call returns a fresh owning wrapper, or null for a 0 handle; the index goes to flooJNI
   * without a check here.
   */
  public BMXMessage get(int index) {
    long cPtr = flooJNI.BMXMessageList_get(swigCPtr, this, index);
    return (cPtr == 0) ? null : new BMXMessage(cPtr, true);
  }

  public void set(int index, BMXMessage val) {
    flooJNI.BMXMessageList_set(swigCPtr, this, index, BMXMessage.getCPtr(val), val);
  }

  public long size() {
    return flooJNI.BMXMessageList_size(swigCPtr, this);
  }

  public long capacity() {
    return flooJNI.BMXMessageList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    flooJNI.BMXMessageList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return flooJNI.BMXMessageList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    flooJNI.BMXMessageList_clear(swigCPtr, this);
  }

  public void add(BMXMessage x) {
    flooJNI.BMXMessageList_add(swigCPtr, this, BMXMessage.getCPtr(x), x);
  }

  public BMXMessageList() {
    this(flooJNI.new_BMXMessageList__SWIG_0(), true);
  }

  /**
   * n goes to new_BMXMessageList__SWIG_1, and the wrapper owns the result, so delete or finalize
   * releases it.
   */
  public BMXMessageList(long n) {
    this(flooJNI.new_BMXMessageList__SWIG_1(n), true);
  }

}
