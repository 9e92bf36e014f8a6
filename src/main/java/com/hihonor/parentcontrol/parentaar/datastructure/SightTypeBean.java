/*
 * Stores a type with its degree and priority as three plain ints. The constructor sets all three
 * together, in the argument order type, degree, priority, and each can be changed on its own
 * afterwards.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

public class SightTypeBean {
    private int degree;
    private int priority;
    private int type;

    public SightTypeBean(int type, int degree, int priority) {
        this.type = type;
        this.degree = degree;
        this.priority = priority;
    }

    public int getDegree() {
        return this.degree;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getType() {
        return this.type;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }
}
