/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.hihonor.magichome.activity.mine.feedback;

public class HelpFeedbackItem {
}
