/*
 * Holds binding variable ids; the three named aliases resolve to 28, 29 and 31.
 */
package com.hihonor.magichome.feedback;

public class BR {
  public static final int firstBindingId = 28;

  public static final int secondBindingId = 29;

  public static final int thirdBindingId = 30;

  public static final int fourthBindingId = 31;

  public static final int feedBackCategoryInfo = firstBindingId;

  public static final int feedBackDeviceInfo = secondBindingId;

  public static final int feedbackListItem = fourthBindingId;
}
