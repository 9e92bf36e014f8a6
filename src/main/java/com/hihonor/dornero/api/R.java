package com.hihonor.dornero.api;

public final class R {
}
