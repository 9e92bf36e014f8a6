/*
 * Gives a Java view of a native list of long values, created empty or with a starting capacity.
 * Each operation forwards the pointer to flooJNI. Delete frees the native list only when this
 * wrapper owns it, then zeroes the pointer.
 */
package im.floo.floolib;

public class ListOfLongLong {
  /**
   * Protected so that subclasses can see ownership. Wrappers built around a borrowed pointer pass
   * false here.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ListOfLongLong(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ListOfLongLong() {
    this(flooJNI.new_ListOfLongLong__SWIG_0(), true);
  }

  public ListOfLongLong(long capacity) {
    this(flooJNI.new_ListOfLongLong__SWIG_1(capacity), true);
  }

  public static long getCPtr(ListOfLongLong obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * This is not an override: the class has no base wrapper, so there is no super delete to chain
   * to.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_ListOfLongLong(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(long data) {
    flooJNI.ListOfLongLong_add(swigCPtr, this, data);
  }

  public long capacity() {
    return flooJNI.ListOfLongLong_capacity(swigCPtr, this);
  }

  public void clear() {
    flooJNI.ListOfLongLong_clear(swigCPtr, this);
  }

  public long get(int index) {
    return flooJNI.ListOfLongLong_get(swigCPtr, this, index);
  }

  public boolean isEmpty() {
    return flooJNI.ListOfLongLong_isEmpty(swigCPtr, this);
  }

  public void reserve(long capacity) {
    flooJNI.ListOfLongLong_reserve(swigCPtr, this, capacity);
  }

  public void set(int index, long data) {
    flooJNI.ListOfLongLong_set(swigCPtr, this, index, data);
  }

  public long size() {
    return flooJNI.ListOfLongLong_size(swigCPtr, this);
  }

}
