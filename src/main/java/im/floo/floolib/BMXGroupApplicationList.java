/*
 * Wraps a native list of group applications reached through a long pointer, and every method
 * forwards that pointer and the wrapper to a flooJNI call. The two public constructors give a
 * wrapper that owns its native list. One built from a raw pointer owns it only when cMemoryOwn is
 * true, and delete() frees owned memory at most once.
 */
package im.floo.floolib;

public class BMXGroupApplicationList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXGroupApplicationList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BMXGroupApplicationList() {
    this(flooJNI.new_BMXGroupApplicationList__SWIG_0(), true);
  }

  public BMXGroupApplicationList(long n) {
    this(flooJNI.new_BMXGroupApplicationList__SWIG_1(n), true);
  }

  public static long getCPtr(BMXGroupApplicationList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(BMXGroup.Application x) {
    flooJNI.BMXGroupApplicationList_add(swigCPtr, this, BMXGroup.Application.getCPtr(x));
  }

  public long capacity() {
    return flooJNI.BMXGroupApplicationList_capacity(swigCPtr, this);
  }

  public void clear() {
    flooJNI.BMXGroupApplicationList_clear(swigCPtr, this);
  }

  /**
   * Clearing the ownership flag before the native free and zeroing the pointer after it make any
   * later call, including the one from finalize, free nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXGroupApplicationList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * A zero pointer from the native side becomes null, and any other pointer is wrapped with
   * ownership set to true.
   */
  public BMXGroup.Application get(int i) {
    long cPtr = flooJNI.BMXGroupApplicationList_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new BMXGroup.Application(cPtr, true);
  }

  public boolean isEmpty() {
    return flooJNI.BMXGroupApplicationList_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    flooJNI.BMXGroupApplicationList_reserve(swigCPtr, this, n);
  }

  public void set(int i, BMXGroup.Application val) {
    flooJNI.BMXGroupApplicationList_set(swigCPtr, this, i, BMXGroup.Application.getCPtr(val));
  }

  public long size() {
    return flooJNI.BMXGroupApplicationList_size(swigCPtr, this);
  }

}
