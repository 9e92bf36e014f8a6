/*
 * Mutable holder for the anti-fraud switch state and the risky call, message and app counts.
 */
package com.hihonor.magichome.familyspace.ui.widget.extra;

public class AntiFraudReminderExtra {
    public boolean fraudSwitch;
    public int riskyCallNum;
    public int riskyMsgNum;
    public int riskyAppNum;
}
