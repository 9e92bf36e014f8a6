/*
 * Holds only an empty nested CommonString class and no constants.
 */
package com.hihonor.magichome.earphoneAI;

class RecordingConstant {
    public RecordingConstant() {
    }

    public static class CommonString {
    }
}
