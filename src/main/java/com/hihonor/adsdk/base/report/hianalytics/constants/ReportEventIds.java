/*
 * Holds the event ids under which report events are sent, as constant strings. Members of an
 * interface are implicitly public, static and final, so each one is a compile-time constant that
 * is inlined wherever it is used. Each ten-digit value ends in the four digits of its constant's
 * name, so reportEvent0054 is "8817000054". The constants are declared out of numeric order, so
 * find them by name rather than by position. The video report classes shown all return
 * reportEvent0047 from getReportId and tell their kinds apart with the type parameter instead.
 */
package com.hihonor.adsdk.base.report.hianalytics.constants;

/**
 * Event ids of the data to be reported.
 */
public interface ReportEventIds {
    String reportEvent0054 = "8817000054";

    String reportEvent0055 = "8817000055";

    String reportEvent0056 = "8817000056";

    String reportEvent0057 = "8817000057";

    String reportEvent0058 = "8817000058";

    String reportEvent0059 = "8817000059";

    String reportEvent0060 = "8817000060";

    String reportEvent0061 = "8817000061";

    String reportEvent0062 = "8817000062";

    String reportEvent0063 = "8817000063";

    String reportEvent0064 = "8817000064";

    String reportEvent0068 = "8817000068";

    String reportEvent0069 = "8817000069";

    String reportEvent0070 = "8817000070";

    String reportEvent0075 = "8817000075";

    String reportEvent0078 = "8817000078";

    String reportEvent0025 = "8817000025";

    /**
     * Marked deprecated, so any use compiles with a warning, but the value is still defined and
     * still inlined where it is referenced.
     */
    @Deprecated
    String reportEvent0026 = "8817000026";

    String reportEvent0027 = "8817000027";

    String reportEvent0028 = "8817000028";

    String reportEvent0029 = "8817000029";

    String reportEvent0030 = "8817000030";

    String reportEvent0032 = "8817000032";

    String reportEvent0033 = "8817000033";

    String reportEvent0001 = "8817000001";

    String reportEvent0002 = "8817000002";

    String reportEvent0040 = "8817000040";

    String reportEvent0041 = "8817000041";

    String reportEvent0003 = "8817000003";

    String reportEvent0004 = "8817000004";

    String reportEvent0005 = "8817000005";

    String reportEvent0006 = "8817000006";

    String reportEvent0007 = "8817000007";

    String reportEvent0008 = "8817000008";

    String reportEvent0009 = "8817000009";

    String reportEvent0010 = "8817000010";

    String reportEvent0011 = "8817000011";

    String reportEvent0012 = "8817000012";

    String reportEvent0013 = "8817000013";

    String reportEvent0014 = "8817000014";

    String reportEvent0015 = "8817000015";

    String reportEvent0016 = "8817000016";

    String reportEvent0017 = "8817000017";

    String reportEvent0018 = "8817000018";

    String reportEvent0019 = "8817000019";

    String reportEvent0020 = "8817000020";

    String reportEvent0021 = "8817000021";

    String reportEvent0022 = "8817000022";

    String reportEvent0023 = "8817000023";

    String reportEvent0024 = "8817000024";

    String reportEvent0034 = "8817000034";

    String reportEvent0035 = "8817000035";

    String reportEvent0036 = "8817000036";

    String reportEvent0037 = "8817000037";

    String reportEvent0038 = "8817000038";

    String reportEvent0039 = "8817000039";

    String reportEvent0042 = "8817000042";

    String reportEvent0043 = "8817000043";

    String reportEvent0044 = "8817000044";

    String reportEvent0045 = "8817000045";

    String reportEvent0046 = "8817000046";

    /**
     * Video player
     */
    String reportEvent0047 = "8817000047";

    /**
     * Every value here is distinct, each carrying the digits of its own name, so no two constants
     * stand for the same event.
     */
    String reportEvent0048 = "8817000048";

    String reportEvent0049 = "8817000049";

    String reportEvent0050 = "8817000050";

    String reportEvent0051 = "8817000051";

    String reportEvent0052 = "8817000052";
    String reportEvent0053 = "8817000053";

}
