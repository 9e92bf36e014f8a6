/*
 * Carries one int logout value, starting at 1, which is read and written through its getter and
 * setter with no checks.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 *LogoutEntityModel
 */
public class LogoutEntityModel extends BaseEntityModel {
    /**
     * UID
     */
    private static final long serialVersionUID = -9196371330102626108L;
    /**
     * logout
     */
    private int logout = 1;

    /**
     * getLogout
     * @return logout
     */
    public int getLogout()
    {
        // Returns 1 until setLogout stores another value.
        return logout;
    }

    /**
     * setLogout
     * @param logout
     */
    public void setLogout(int logout)
    {
        this.logout = logout;
    }
}
