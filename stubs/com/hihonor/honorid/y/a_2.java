// Stand-in for the account SDK's account store (y.a_2). The account app that keeps the signed-in
// accounts is not rebuilt, so no account is found by name.
package com.hihonor.honorid.y;

import android.content.Context;

import com.hihonor.honorid.core.data.HonorAccount;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a(Context context) {
        return INSTANCE;
    }

    /** the stored account of this name (and type); none is kept here */
    public HonorAccount a(Context context, String accountName, String accountType) {
        return null;
    }
}
