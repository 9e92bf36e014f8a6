/*
 * Wraps a native user-service object behind a long handle and forwards every call to a static
 * flooJNI function, passing the handle together with this wrapper. Sign-in, status, settings and
 * device methods turn the native int result into an enum with swigToEnum. Most account and
 * sub-account methods return the raw int and log it. Methods that fill a BMXUserProfile hand a
 * boxed Long preset to -1 to the native call, then copy its value into the profile's handle. The
 * handle is usable until delete(), which finalize() also calls; after that every call passes 0.
 */
package im.floo.floolib;

import android.util.Log;

public class BMXUserService {
  private static final String TAG = "BMXUserService";
  /**
   * Address of the native object, or 0 after delete(). Being transient, it is left out of Java
   * serialization.
   */
  private transient long swigCPtr;
  /**
   * Set when this wrapper must free the native object. delete() calls the native destructor only
   * while this is true.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Takes an existing native address. cMemoryOwn decides whether delete() or finalize() will free
   * it; pass false when another owner frees the object.
   */
  public BMXUserService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Used to hand a wrapper to native code. A null wrapper maps to handle 0 instead of throwing.
   */
  public static long getCPtr(BMXUserService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that an explicit call and the finalizer cannot both free the same native
   * object. Repeated calls do nothing once the handle is 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native destructor runs, so a second call cannot reach the
        // destructor again.
        swigCMemOwn = false;
        flooJNI.delete_BMXUserService(swigCPtr);
      }
      // The handle is zeroed even when this wrapper never owned the object, so later calls pass 0
      // rather than a pointer whose lifetime this wrapper no longer tracks.
      swigCPtr = 0;
    }
  }

  /**
   * The listener goes to native code both as its handle (0 when null) and as the Java object,
   * which keeps it reachable for the duration of the call.
   */
  public void addUserListener(BMXUserServiceListener userListener) {
    flooJNI.BMXUserService_addUserListener(swigCPtr, this, BMXUserServiceListener.getCPtr(userListener), userListener);
  }

  public void removeUserListener(BMXUserServiceListener userListener) {
    flooJNI.BMXUserService_removeUserListener(swigCPtr, this, BMXUserServiceListener.getCPtr(userListener), userListener);
  }

  public BMXErrorCode bindDevice(String device) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_bindDevice(swigCPtr, this, device));
  }

  /**
   * Each of these sign-in calls maps the native int code to a BMXErrorCode through swigToEnum.
   */
  public BMXErrorCode signInById(long bmxUserId, String token) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_signInById(swigCPtr, this, bmxUserId, token));
  }

  public BMXErrorCode signInByToken(long bmxUserId, String token) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_signInByToken(swigCPtr, this, bmxUserId, token));
  }

  public BMXErrorCode signInByName(String name, String password, String type) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_signInByName(swigCPtr, this, name, password, type));
  }

  public BMXErrorCode signInByPhone(String phone, String code) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_signInByPhone(swigCPtr, this, phone, code));
  }

  /**
   * Reads current state from the native side. No caching happens here, so each call crosses JNI.
   */
  public BMXSignInStatus signInStatus() {
    return BMXSignInStatus.swigToEnum(flooJNI.BMXUserService_signInStatus(swigCPtr, this));
  }

  public BMXConnectStatus connectStatus() {
    return BMXConnectStatus.swigToEnum(flooJNI.BMXUserService_connectStatus(swigCPtr, this));
  }

  /**
   * Unlike the listener methods, the progress listener goes across only as a Java object, with no
   * separate handle.
   */
  public BMXErrorCode uploadAvatar(String filePath, FileProgressListener progressListener) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_uploadAvatar(swigCPtr, this, filePath, progressListener));
  }

  /**
   * The profile goes across as both handle and object. A null profile yields handle 0.
   */
  public BMXErrorCode downloadAvatar(BMXUserProfile user, boolean clearCache, FileProgressListener progressListener) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_downloadAvatar(swigCPtr, this, BMXUserProfile.getCPtr(user), user, clearCache, progressListener));
  }

  public void deleteUserAvatarResourceId(long rid) {
    flooJNI.BMXUserService_deleteUserAvatarResourceId(swigCPtr, this, rid);
  }

  public String getToken() {
    return flooJNI.BMXUserService_getToken(swigCPtr, this);
  }

  public boolean isCommonTokenValid(long imid) {
    return flooJNI.BMXUserService_isCommonTokenValid(swigCPtr, this, imid);
  }

  public boolean isLoginTokenValid() {
    return flooJNI.BMXUserService_isLoginTokenValid(swigCPtr, this);
  }

  /**
   * Returns the native code unchanged and logs it at warning level. It does not map it to
   * BMXErrorCode.
   */
  public int deleteAccount(long imid, String name, String pwd) {
    int iRet = flooJNI.BMXUserService_deleteAccount(swigCPtr, this, imid, name, pwd);
    Log.w(TAG, "deleteAccount iRet:" + iRet);
    return iRet;
  }

  public String getImIdAndBusId() {
    return flooJNI.BMXUserService_getImIdAndBusId(swigCPtr, this);
  }

  public int register(String nickname, String countryId, String phone, String password, BMXUserProfile userProfile) {

    // Out-holder for the native profile address. If the native side leaves it unchanged, the
    // profile receives -1 as its handle.
    Long bmxuserProfile = new Long(-1L);

    int iRet = flooJNI.BMXUserService_register(swigCPtr, this, nickname, countryId, phone, password, 0, bmxuserProfile);
    // Unboxes the holder into the profile's handle. A null userProfile throws here, after the
    // native call has already run.
    userProfile.swigCPtr = bmxuserProfile;

    Log.w(TAG, "bmxUserProfilePtr is null:" + iRet);
    return iRet;
  }

  /**
   * Same out-holder pattern as register: the profile handle is overwritten with whatever the
   * holder contains after the call.
   */
  public int getUserInfoByQRInfo(long appId,String appName, String type, String id, BMXUserProfile userProfile) {
    Long bmxuserProfile = new Long(-1L);

    int iRet = flooJNI.BMXUserService_getUserInfoByQRInfo(swigCPtr, this,appId, appName, type, id, bmxuserProfile);
    userProfile.swigCPtr = bmxuserProfile;
    Log.i(TAG, "getUserInfoByQRInfo iRet:" + iRet);

    return iRet;
  }


  public BMXErrorCode getProfile(BMXUserProfile userProfile, boolean forceRefresh) {

    Long bmxuserProfile = new Long(-1L);

    // A fixed 0 sits before the holder, as in the other out-holder calls, and forceRefresh is
    // forwarded unchanged.
    int iRet = flooJNI.BMXUserService_getProfile(swigCPtr, this, 0, bmxuserProfile, forceRefresh);
    userProfile.swigCPtr = bmxuserProfile;

    // Unlike the other out-holder methods, this one converts its int result to BMXErrorCode and
    // logs nothing.
    return BMXErrorCode.swigToEnum(iRet);
  }

  /**
   * Returns the raw native code with no log and no profile out-parameter.
   */
  public int refreshCommonToken(long appId,String imid, String type, String appName ) {

    int iRet = flooJNI.BMXUserService_refreshCommonToken(swigCPtr, this, appId, imid,  type,  appName, 0);

    return iRet;
  }


  public int login(long appId, int priority, String imid, String displayName, String password, String loginType) {

    int iRet = flooJNI.BMXUserService_login(swigCPtr, this, appId, priority, imid, displayName, password, loginType, 0);
    Log.w(TAG, "logOut iRet:" + iRet);
    return iRet;

  }

  /**
   * Uses the out-holder pattern. The caller's profile handle is replaced regardless of iRet, so
   * check the return code before using the profile.
   */
  public int registerSubUser(long appId, String cloudId, String password, String alias, BMXUserProfile userProfile){
    Long bmxuserProfilePtr = new Long(-1L);

    int iRet = flooJNI.BMXUserService_registerSubUser(swigCPtr, this,appId, cloudId, password, alias,  0, bmxuserProfilePtr);
    userProfile.swigCPtr = bmxuserProfilePtr;

    Log.w(TAG, "registerSubUser iRet:" + iRet);
    return iRet;
  }

  /**
   * Same pattern: the profile handle is set from the holder whether or not the call succeeded.
   */
  public int queryImId(String countryCode, String bus, String cloudId, String nickName, BMXUserProfile userProfile){

    Long bmxuserProfilePtr = new Long(-1L);

    int iRet = flooJNI.BMXUserService_queryImId(swigCPtr, this, countryCode,bus,cloudId,nickName,0,bmxuserProfilePtr);
    userProfile.swigCPtr = bmxuserProfilePtr;

    Log.w(TAG, "queryImId iRet:" + iRet);
    return iRet;
  }

  /**
   * Same pattern, with keepRawCloudId and profileTypeList passed straight to native code.
   */
  public int queryUserInfo(long appId, String token, boolean keepRawCloudId, String profileTypeList, BMXUserProfile userProfile){

    Long bmxUserProfilePtr = new Long(-1L);

    int iRet = flooJNI.BMXUserService_queryUserInfo(swigCPtr, this, appId, token, keepRawCloudId,profileTypeList,0,bmxUserProfilePtr);

    userProfile.swigCPtr = bmxUserProfilePtr;

    Log.w(TAG, "queryUserInfo iRet:" + iRet);
    return iRet;
  }

  /**
   * Same out-holder pattern. The fetched data lands in the passed profile.
   */
  public int queryCrossAccountInfo(long dstAppId, String dstAppName,
                                   long dstUid, String profileTypeList,
                                   BMXUserProfile profile) {

    Long bmxUserProfilePtr = new Long(-1L);

    int ret = flooJNI.BMXUserService_queryCrossAccountInfo(swigCPtr, this,
            dstAppId, dstAppName, dstUid, profileTypeList, 0, bmxUserProfilePtr);

    profile.swigCPtr = bmxUserProfilePtr;

    Log.i(TAG, "queryCrossAccountInfo iRet:" + ret);

    return ret;
  }

  /**
   * Same out-holder pattern. The result is stored in a single BMXUserProfile wrapper.
   */
  public int querySubAccountList(long bmxUserId, String token, boolean keepRawCloudId, String profileTypeList, BMXUserProfile userProfile){

    Long bmxuserProfilePtr = new Long(-1L);

    int iRet = flooJNI.BMXUserService_querySubAccountList(swigCPtr, this, bmxUserId, token, keepRawCloudId, profileTypeList,0, bmxuserProfilePtr);

    userProfile.swigCPtr = bmxuserProfilePtr;

    Log.w(TAG, "querySubAccountList iRet:" + iRet);
    return iRet;
  }

  /**
   * This group of setters returns the raw native code and logs it at info level, with no enum
   * conversion.
   */
  public int setSubUserInfo(long imid, String token, long curUserId, String jsonUserProfile, String textUserProfile) {
    int iRet = flooJNI.BMXUserService_setSubUserInfo(swigCPtr, this, imid, token, curUserId, jsonUserProfile, textUserProfile);
    Log.i(TAG, "setSubUserInfo iRet:" + iRet);
    return iRet;
  }

  public int setUserInfo(long curUserId, String token, String jsonUserProfile, String textUserProfile) {
    int iRet = flooJNI.BMXUserService_setUserInfo(swigCPtr, this, curUserId, token, jsonUserProfile, textUserProfile);
    Log.i(TAG, "setUserInfo iRet:" + iRet);
    return iRet;
  }

  public int setUserName(long bmxUserId, String username, String token, String privInfo) {
    int iRet = flooJNI.BMXUserService_setUserName(swigCPtr, this, bmxUserId, username, token, privInfo);
    Log.i(TAG, "setUserName iRet:" + iRet);
    return iRet;
  }

  public int setUserNickName(long imId, String nickname, String token, String privInfo) {
    int iRet = flooJNI.BMXUserService_setUserNickName(swigCPtr, this, imId, nickname, token, privInfo);
    Log.i(TAG, "setUserNickName iRet:" + iRet);
    return iRet;
  }

  public int setUserAvatar(long imId, String resourceKey, String token, String privInfo) {
    int iRet = flooJNI.BMXUserService_setUserAvatar(swigCPtr, this, imId, resourceKey, token, privInfo);
    Log.i(TAG, "setUserAvatar iRet:" + iRet);
    return iRet;
  }

  public int setUserMobile(long imId, String mobile, String token, String privInfo) {
    int iRet = flooJNI.BMXUserService_setUserMobile(swigCPtr, this, imId, mobile, token, privInfo);
    Log.i(TAG, "setUserMobile iRet:" + iRet);
    return iRet;
  }

  /**
   * The only out-holder method that tolerates a null profile. Here the native call receives no
   * fixed 0 before the holder.
   */
  public int querySpecificSubAccountInfo(long imId, long suid, String token, String profileTypeList, boolean keepRawCloudId, BMXUserProfile userProfile){

    Long bmxuserProfilePtr = new Long(-1L);

    int iRet = flooJNI.BMXUserService_querySpecificSubAccountInfo(swigCPtr, this,imId,suid,token,profileTypeList,keepRawCloudId, bmxuserProfilePtr);

    // With a null profile the native call has still run. The holder value is dropped, but iRet is
    // returned as usual.
    if(userProfile==null){
      Log.e(TAG, "querySpecificSubAccountInfo is null" );
    } else {
      userProfile.swigCPtr = bmxuserProfilePtr;
      Log.i(TAG, "querySpecificSubAccountInfo end, iRet:" + iRet);
    }


    return iRet;
  }

  /**
   * Returns the raw code and logs it at warning level.
   */
  public int logOut(long imid, String name, String token) {
    int iRet = flooJNI.BMXUserService_logOut(swigCPtr, this, imid, name, token);
    Log.w(TAG, "logOut iRet:" + iRet);
    return iRet;
  }

  /**
   * Returns the raw native code without logging.
   */
  public int uploadPushToken(long imId, int type, String pushToken, String appName){
    int ret = flooJNI.BMXUserService_uploadPushToken(swigCPtr, this, imId, type, pushToken, appName);
    return ret;
  }

  /**
   * Returns the raw code and logs it at warning level.
   */
  public int deleteSubAccount(long imId, long cuid, String pwd, String appName){
    int ret = flooJNI.BMXUserService_deleteSubAccount(swigCPtr, this, imId, cuid, pwd, appName);
    Log.w(TAG, "deleteSubAccount iRet:" + ret);
    return ret;
  }

  /**
   * Setters from here to setEnablePushDetaile act on the signed-in user and return BMXErrorCode
   * through swigToEnum.
   */
  public BMXErrorCode setNickname(String nickname) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setNickname(swigCPtr, this, nickname));
  }

  public BMXErrorCode setPushNickname(String nickname) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setPushNickname(swigCPtr, this, nickname));
  }

  public BMXErrorCode setMobilePhone(String phone) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setMobilePhone(swigCPtr, this, phone));
  }

  public BMXErrorCode setPublicInfo(String info) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setPublicInfo(swigCPtr, this, info));
  }

  public BMXErrorCode setPrivateInfo(String info) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setPrivateInfo(swigCPtr, this, info));
  }

  /**
   * The enum crosses JNI as its swigValue() int. A null authMode throws before the native call.
   */
  public BMXErrorCode setAddFriendAuthMode(BMXUserProfile.AddFriendAuthMode authMode) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setAddFriendAuthMode(swigCPtr, this, authMode.swigValue()));
  }

  public BMXErrorCode setAuthQuestion(BMXUserProfile.AuthQuestion authQuestion) {
    // The question goes across as handle plus object. A null question becomes handle 0.
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setAuthQuestion(swigCPtr, this, BMXUserProfile.AuthQuestion.getCPtr(authQuestion), authQuestion));
  }

  public BMXErrorCode setAutoAcceptGroupInvite(boolean autoAcceptGroupInvite) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setAutoAcceptGroupInvite(swigCPtr, this, autoAcceptGroupInvite));
  }

  public BMXErrorCode setAutoDownloadAttachment(boolean autoDownloadAttachment) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setAutoDownloadAttachment(swigCPtr, this, autoDownloadAttachment));
  }

  public BMXErrorCode setNotificationVibrate(boolean val) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setNotificationVibrate(swigCPtr, this, val));
  }

  public BMXErrorCode setNotificationSound(boolean val) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setNotificationSound(swigCPtr, this, val));
  }

  public BMXErrorCode setEnablePush(boolean enablePush) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setEnablePush(swigCPtr, this, enablePush));
  }

  public BMXErrorCode setEnablePushDetaile(boolean enablePushDetaile) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_setEnablePushDetaile(swigCPtr, this, enablePushDetaile));
  }

  public BMXErrorCode signOut() {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_signOut(swigCPtr, this));
  }

  /**
   * The fast sign-in variants call their own native entry points and take the same arguments as
   * the matching signIn methods.
   */
  public BMXErrorCode fastSignInById(long bmxUserId, String token) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_fastSignInById(swigCPtr, this, bmxUserId, token));
  }

  public BMXErrorCode fastSignInByName(String name, String password, String type) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_fastSignInByName(swigCPtr, this, name, password, type));
  }

  public BMXErrorCode fastSignInByPhone(String phone, String code) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_fastSignInByPhone(swigCPtr, this, phone, code));
  }

  /**
   * Frees the native object during garbage collection when this wrapper owns it. Calling delete()
   * earlier makes this a no-op.
   */
  @Override
  public void finalize() {
    delete();
  }

  /**
   * This four-argument overload goes to a separate native entry,
   * BMXUserService_signInByNameWithIV, not the three-argument signInByName.
   */
  public BMXErrorCode signInByName(String username, String password, String cloudId, String userData) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_signInByNameWithIV(swigCPtr, this, username, password, cloudId, userData));
  }

  /**
   * The device is chosen by an int index, which is passed unchecked to native code.
   */
  public BMXErrorCode deleteDevice(int index) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_deleteDevice(swigCPtr, this, index));
  }

  /**
   * The supplied list wrapper receives the results on the native side through its handle. A null
   * list passes handle 0.
   */
  public BMXErrorCode getDeviceList(BMXDeviceList deviceList) {
    return BMXErrorCode.swigToEnum(flooJNI.BMXUserService_getDeviceList(swigCPtr, this, BMXDeviceList.getCPtr(deviceList), deviceList));
  }

  /**
   * Returns the string from native code without a status code.
   */
  public String refreshToken() {
    return flooJNI.BMXUserService_refreshToken(swigCPtr, this);
  }

  public int fetchUserQRInfo(long appId, String appName, String userId, BMXUserProfile profile)
  {
    // Out-holder for the QR info address, later stored as the profile's handle, -1 if unchanged.
    Long qrinfo = new Long(-1L);
    int ret = flooJNI.BMXUserService_fetchUserQRInfo(swigCPtr,this,appId,appName,userId,qrinfo);
    profile.swigCPtr = qrinfo;
    Log.i(TAG, "fetchUserQRInfo iRet:" + ret);
    return ret;
  }

  /**
   * Uses the out-holder pattern, writing the resource result into a BMXUserProfile wrapper. A null
   * resResult throws after the native call.
   */
  public int downloadResource(long imId, String appName,String userData, String rid, String token,BMXUserProfile resResult){
    Long ptr = new Long(-1L);
    int ret = flooJNI.BMXUserService_downloadResource(swigCPtr,this,imId,appName,userData,rid,token,0,ptr);
    resResult.swigCPtr = ptr;
    Log.i(TAG, "downloadResource iRet:" + ret);
    return ret;
  }

  /**
   * All arguments are forwarded as given, diskFileMB included as a string. The raw code is logged
   * at info level and returned.
   */
  public int uploadLogToCloud(int receiverType, String appName, String diskFileMB, String prefix){
    int ret = flooJNI.BMXUserService_uploadLogToCloud(swigCPtr, this, receiverType, appName, diskFileMB, prefix);
    Log.i(TAG,"uploadLogToCloud iRet:" + ret);
    return ret;
  }


}
