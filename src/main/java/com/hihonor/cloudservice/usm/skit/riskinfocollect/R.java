package com.hihonor.cloudservice.usm.skit.riskinfocollect;

public final class R {
}
