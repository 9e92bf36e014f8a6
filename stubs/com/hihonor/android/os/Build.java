// Stand-in for the device framework's Build extension (com.hihonor.android.os.Build). Plain
// Android has no platform level of its own, so MAGIC_SDK_INT is 0, the value callers take for
// "no platform level" when they cannot read the field.
package com.hihonor.android.os;

public class Build {
    public static class VERSION {
        public static final int MAGIC_SDK_INT = Integer.getInteger("magic.sdk.int", 0);
    }
}
