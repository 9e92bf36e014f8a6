/*
 * Holds a native list of devices behind the handle swigCPtr and forwards each call to flooJNI with
 * that handle. Lists built by the no-argument or size constructor own their native storage. Lists
 * built from a raw pointer own it only when cMemoryOwn is true.
 */
package im.floo.floolib;

public class BMXDeviceList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXDeviceList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BMXDeviceList() {
    this(flooJNI.new_BMXDeviceList__SWIG_0(), true);
  }

  public BMXDeviceList(long n) {
    this(flooJNI.new_BMXDeviceList__SWIG_1(n), true);
  }

  public static long getCPtr(BMXDeviceList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(BMXDevice value) {
    flooJNI.BMXDeviceList_add(swigCPtr, this, BMXDevice.getCPtr(value), value);
  }

  public long capacity() {
    return flooJNI.BMXDeviceList_capacity(swigCPtr, this);
  }

  public void clear() {
    flooJNI.BMXDeviceList_clear(swigCPtr, this);
  }

  /**
   * Ownership is cleared before the native free and the handle is zeroed after it. Repeated calls,
   * or finalize after an explicit delete, therefore free nothing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXDeviceList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public BMXDevice get(int index) {
    long cPtr = flooJNI.BMXDeviceList_get(swigCPtr, this, index);
    // A zero result means no element and yields null. Otherwise the returned BMXDevice is marked
    // as owning its native object.
    return (cPtr == 0) ? null : new BMXDevice(cPtr, true);
  }

  public boolean isEmpty() {
    return flooJNI.BMXDeviceList_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    flooJNI.BMXDeviceList_reserve(swigCPtr, this, n);
  }

  public void set(int index, BMXDevice value) {
    flooJNI.BMXDeviceList_set(swigCPtr, this, index, BMXDevice.getCPtr(value), value);
  }

  public long size() {
    return flooJNI.BMXDeviceList_size(swigCPtr, this);
  }

}
