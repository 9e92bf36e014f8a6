/*
 * Mutable holder for one wearable's cached state, stored by id in the manager's map; power and
 * charge stay 0 and connected stays false until set.
 */
package com.hihonor.magichome.sport;

/**
 * 手表实体类
 */
public class HealthWearEntity {
    public String id;

    public String name;

    public int productType;

    public boolean connected;

    public boolean bonded;

    public int power;

    /**
     * Charge events from the manager replace a reported 0 with 1, while values from a state query
     * are stored as received.
     */
    public int charge;

    public int getPower() {
        return power;
    }

    public int getCharge() {
        return charge;
    }

    public String getId() {
        return id;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setBonded(boolean bonded) {
        this.bonded = bonded;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
