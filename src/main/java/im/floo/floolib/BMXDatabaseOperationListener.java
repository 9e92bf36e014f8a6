/*
 * Lets native code report database operation results to Java through an overridable callback. The
 * default constructor creates the native object and hands this instance and its handle to
 * director_connect. The ownership methods update both the Java flag and the native side.
 */
package im.floo.floolib;

public class BMXDatabaseOperationListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXDatabaseOperationListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BMXDatabaseOperationListener() {
    this(flooJNI.new_BMXDatabaseOperationListener(), true);
    // This has to come after this(...), because it passes swigCPtr, which is only set there.
    flooJNI.BMXDatabaseOperationListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static long getCPtr(BMXDatabaseOperationListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXDatabaseOperationListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onDatabaseOperationResult(String description) {
    // An instance of exactly the base class uses the first entry point. A subclass instance that
    // reaches this body, for example through super, takes the second one.
    if (getClass() == BMXDatabaseOperationListener.class) flooJNI.BMXDatabaseOperationListener_onDatabaseOperationResult(swigCPtr, this, description);
    else flooJNI.BMXDatabaseOperationListener_onDatabaseOperationResultSwigExplicitBMXGroupServiceListener(swigCPtr, this, description);
  }

  public void swigDirectorDisconnect() {
    // Ownership is dropped first, so delete only zeroes the handle and does not free the native
    // object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    flooJNI.BMXDatabaseOperationListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    flooJNI.BMXDatabaseOperationListener_change_ownership(this, swigCPtr, true);
  }

}
