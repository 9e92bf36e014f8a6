/*
 * Declares one empty nested static class, HaReport, with no members.
 */
package com.hihonor.awareness.client;

public class HaReportBuilder {
    public static class HaReport {}
}
