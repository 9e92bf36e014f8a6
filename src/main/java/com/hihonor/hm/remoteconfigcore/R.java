package com.hihonor.hm.remoteconfigcore;

public final class R {
}
