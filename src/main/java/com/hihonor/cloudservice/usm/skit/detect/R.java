package com.hihonor.cloudservice.usm.skit.detect;

public final class R {
}
