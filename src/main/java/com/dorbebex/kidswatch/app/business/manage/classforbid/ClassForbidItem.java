/*
 * Serializable model of one class-time restriction: a name, an on flag, a weekday list and three
 * optional periods, each with its own flag and start and end strings.
 */
package com.dorbebex.kidswatch.app.business.manage.classforbid;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("checkstyle:HideUtilityClassConstructor")
public class ClassForbidItem implements Serializable {
    public String name;

    public boolean enable;

    public List<Integer> weeks;

    public Period morning;
    public Period afternoon;
    public Period evening;

    public static class Period implements Serializable {
        public boolean enable;
        public String start;
        public String end;
    }
}
