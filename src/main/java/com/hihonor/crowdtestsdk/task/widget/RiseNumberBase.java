/*
 * Builder-style contract for a text view that animates to a target number: set the target and
 * duration, optionally set an end callback, then call start.
 */
package com.hihonor.crowdtestsdk.task.widget;

public interface RiseNumberBase {

    RiseNumberTextView_ry setDuration(long duration);

    void setOnEnd(RiseNumberTextView_ry.EndListener callback);

    void start();

    RiseNumberTextView_ry withNumber(float number);

    RiseNumberTextView_ry withNumber(int number);

}
