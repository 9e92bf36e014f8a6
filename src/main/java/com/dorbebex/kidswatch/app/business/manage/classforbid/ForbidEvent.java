/*
 * Holds an empty event class posted to tell listeners to refresh.
 */
package com.dorbebex.kidswatch.app.business.manage.classforbid;

public class ForbidEvent {
    public static class RefreshEvent {
    }
}
