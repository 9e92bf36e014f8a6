/*
 * Wraps a list of BMXMessageList objects behind a long handle, with the same indexed access,
 * sizing and add methods as BMXMessageList, each forwarded to flooJNI. Unlike that class, get
 * wraps elements without ownership, while the constructors create and own the outer list.
 */
package im.floo.floolib;

public class BMXMessageListList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXMessageListList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BMXMessageListList obj) {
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
        flooJNI.delete_BMXMessageListList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Wraps the returned handle with ownership false and without a 0 check, so the result is never
   * null and its delete only zeroes its own handle.
   */
  public BMXMessageList get(int index) {
	  long ret = flooJNI.BMXMessageListList_get(swigCPtr, this, index);
	  BMXMessageList swig_ret = new BMXMessageList(ret, false);
    return swig_ret;
  }

  /**
   * getCPtr turns a null val into handle 0 before the call.
   */
  public void set(int index, BMXMessageList val) {
    flooJNI.BMXMessageListList_set(swigCPtr, this, index, BMXMessageList.getCPtr(val), val);
  }

  public long size() {
    return flooJNI.BMXMessageListList_size(swigCPtr, this);
  }

  public long capacity() {
    return flooJNI.BMXMessageListList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    flooJNI.BMXMessageListList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return flooJNI.BMXMessageListList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    flooJNI.BMXMessageListList_clear(swigCPtr, this);
  }

  public void add(BMXMessageList x) {
    flooJNI.BMXMessageListList_add(swigCPtr, this, BMXMessageList.getCPtr(x), x);
  }

  /**
   * The wrapper owns the new list, so delete or finalize calls delete_BMXMessageListList.
   */
  public BMXMessageListList() {
    this(flooJNI.new_BMXMessageListList__SWIG_0(), true);
  }

  public BMXMessageListList(long n) {
    this(flooJNI.new_BMXMessageListList__SWIG_1(n), true);
  }

}
