/*
 * Serializable holder of a single string id.
 */
package com.dorbebex.kidswatch.app.business.contacts.bean;

import java.io.Serializable;

public class EditContactBean implements Serializable {
    public String id;
}
