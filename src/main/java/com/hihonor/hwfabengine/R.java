package com.hihonor.hwfabengine;

public final class R {
}
