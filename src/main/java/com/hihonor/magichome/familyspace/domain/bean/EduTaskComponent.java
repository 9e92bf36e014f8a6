/*
 * Study task list, non-null and empty at creation, with a separate empty flag.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.edu.bean.StudyTask;

import java.util.ArrayList;
import java.util.List;

public class EduTaskComponent {
    public List<StudyTask> list = new ArrayList<>();;
    public boolean isEmpty;
}
