/*
 * Today's and yesterday's study times, both 0 until set, plus an empty flag.
 */
package com.hihonor.magichome.familyspace.domain.bean;

public class EduDurationComponent {
    public long todayStudyTime = 0;
    public long yesterdayTime = 0;
    public boolean isEmpty;
}
