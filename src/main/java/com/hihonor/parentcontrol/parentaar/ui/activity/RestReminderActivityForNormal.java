package com.hihonor.parentcontrol.parentaar.ui.activity;

/**
 * The rest reminder page for a child bound without an IM id (bind status type other than 1); the
 * reminder itself is the same.
 */
public class RestReminderActivityForNormal extends RestReminderActivity {
}
