// Stand-in for the account SDK's package helper: names the account app whose service the SDK binds
// and whose version it reads (the package the app's own code checks for, "com.hihonor.id"). The
// account app itself is not rebuilt; where it is not installed, binding and version lookups fail.
package account.sdk.cloudservice.support;

import android.content.Context;

public final class PackageUtils2 {
    private static final String ACCOUNT_APP_PACKAGE = "com.hihonor.id";

    private static volatile PackageUtils2 instance;

    private PackageUtils2() {
    }

    public static PackageUtils2 getInstance(Context context) {
        if (instance == null) {
            synchronized (PackageUtils2.class) {
                if (instance == null) {
                    instance = new PackageUtils2();
                }
            }
        }
        return instance;
    }

    /** the account app's package name */
    public String getPackageName() {
        return ACCOUNT_APP_PACKAGE;
    }
}
