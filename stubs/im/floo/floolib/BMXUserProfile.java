// Stand-in for the user profile wrapper (BMXUserProfile) of the floo IM SDK's SWIG-generated Java layer. The SDK's native library is
// not available here; this keeps the Java side (pointer handle and ownership) for the wrappers that use it.
package im.floo.floolib;

public class BMXUserProfile {
  transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public BMXUserProfile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BMXUserProfile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public BMXUserProfile() {
    this(flooJNI.new_BMXUserProfile(), true);
  }

  public String userInfo() {
    return flooJNI.BMXUserProfile_userInfo(swigCPtr, this);
  }

  public long userId() {
    return flooJNI.BMXUserProfile_userId(swigCPtr, this);
  }

  public long subImId() {
    return flooJNI.BMXUserProfile_subImId(swigCPtr, this);
  }

  public enum AddFriendAuthMode {
    ;

    private final int swigValue;

    public final int swigValue() {
      return swigValue;
    }

    public static AddFriendAuthMode swigToEnum(int swigValue) {
      for (AddFriendAuthMode swigEnum : AddFriendAuthMode.class.getEnumConstants()) {
        if (swigEnum.swigValue == swigValue) {
          return swigEnum;
        }
      }
      throw new IllegalArgumentException("No enum " + AddFriendAuthMode.class + " with value " + swigValue);
    }

    AddFriendAuthMode(int swigValue) {
      this.swigValue = swigValue;
    }
  }

  public static class AuthQuestion {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public AuthQuestion(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(AuthQuestion obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
  }
}
