// Stand-in for the client (BMXClient) of the floo IM SDK's SWIG-generated Java layer: the members the
// IM manager calls. The client lives in the SDK's native library, which is not available here: its
// calls go to flooJNI and throw UnsatisfiedLinkError, as the SDK does when that library is missing.
package im.floo.floolib;

import android.content.Context;

public class BMXClient {
  private static Context appContext;

  private static String httpClientImplPath;

  private transient long swigCPtr;

  protected transient boolean swigCMemOwn;

  public BMXClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static void setContext(Context context) {
    appContext = context;
  }

  public static void setBmxHttpClientImplPath(String path) {
    httpClientImplPath = path;
  }

  public static BMXClient create(BMXSDKConfig config) {
    long cPtr = flooJNI.BMXClient_create(config);
    return (cPtr == 0) ? null : new BMXClient(cPtr, true);
  }

  public BMXUserService getUserService() {
    long cPtr = flooJNI.BMXClient_getUserService(swigCPtr, this);
    return (cPtr == 0) ? null : new BMXUserService(cPtr, false);
  }

  public BMXGroupService getGroupService() {
    long cPtr = flooJNI.BMXClient_getGroupService(swigCPtr, this);
    return (cPtr == 0) ? null : new BMXGroupService(cPtr, false);
  }

  public void addDatabaseOperationListener(BMXDatabaseOperationListener listener) {
    flooJNI.BMXClient_addDatabaseOperationListener(swigCPtr, this,
        BMXDatabaseOperationListener.getCPtr(listener), listener);
  }

  public void removeDatabaseOperationListener() {
    flooJNI.BMXClient_removeDatabaseOperationListener(swigCPtr, this);
  }

  public void initDataBase(long imId) {
    flooJNI.BMXClient_initDataBase(swigCPtr, this, imId);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        flooJNI.delete_BMXClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
