package com.hihonor.kitassistant.sdk;

public final class R {
}
