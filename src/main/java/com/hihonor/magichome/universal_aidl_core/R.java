package com.hihonor.magichome.universal_aidl_core;

public final class R {
}
