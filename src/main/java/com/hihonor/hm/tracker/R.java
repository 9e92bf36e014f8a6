package com.hihonor.hm.tracker;

public final class R {}
