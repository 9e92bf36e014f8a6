/*
 * Plain holder for one public enabled flag, false until assigned.
 */
package com.hihonor.parentcontrol.parentaar.data.study;

public class StudyStatus {

    public StudyStatus() {
    }

    public boolean enabled;
}
