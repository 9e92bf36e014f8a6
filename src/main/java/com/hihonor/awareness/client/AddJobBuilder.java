/*
 * Declares two empty nested static classes that have no fields or methods.
 */
package com.hihonor.awareness.client;

public class AddJobBuilder {

    public static class AddAppPredict {}

    public static class NearCellJob {}
}
