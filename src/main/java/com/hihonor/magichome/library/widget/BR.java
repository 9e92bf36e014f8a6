package com.hihonor.magichome.library.widget;

/**
 * Binding variable ids of the widget library's bindings (date picker, pet list). Names the app
 * module also has take the app's ids; the others follow the app's last id.
 */
public class BR {
    public static final int _all = com.hihonor.magichome.BR._all;
    public static final int checked = com.hihonor.magichome.BR.checked;
    public static final int dateDay = com.hihonor.magichome.BR.dateDay;
    public static final int dialog = com.hihonor.magichome.BR.dialog;
    public static final int selected = com.hihonor.magichome.BR.selected;
    public static final int dayText = 78;
    public static final int enable = 79;
    public static final int remind = 80;
}
