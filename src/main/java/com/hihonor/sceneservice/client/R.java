package com.hihonor.sceneservice.client;

public final class R {
    private R() {
    }
}
