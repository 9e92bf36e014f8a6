package com.hihonor.hwddmp.printer.impl;

import java.util.Arrays;
import java.util.List;

/** The type Mopria device config. */
public class MopriaDeviceConfig {
    /** Devices whose scan uri is taken from uscan before uscans. */
    public static final List<String> PREFER_USCAN_DEVICES =
            Arrays.asList("EPSON L6170 Series");
}
