package com.hihonor.magichome.edu;

public final class R {}
