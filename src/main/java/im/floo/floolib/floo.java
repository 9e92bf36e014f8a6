/*
 * Static wrappers that read string values from flooJNI; each call goes to flooJNI afresh, and
 * nothing is cached here.
 */
package im.floo.floolib;

public class floo implements flooConstants {
  public static String getErrorMessage(BMXErrorCode code) {
    // The enum crosses to flooJNI as its swigValue, not as the object itself.
    return flooJNI.getErrorMessage(code.swigValue());
  }

  public static String getKMentionAll() {
    return flooJNI.kMentionAll_get();
  }

  public static String getKMentionList() {
    return flooJNI.kMentionList_get();
  }

  public static String getKMentionedMessage() {
    return flooJNI.kMentionedMessage_get();
  }

  public static String getKPushMessage() {
    return flooJNI.kPushMessage_get();
  }

  public static String getKSenderNickname() {
    return flooJNI.kSenderNickname_get();
  }

}
