package com.hihonor.fitness.api;

/**
 * A wearable the health app knows: its id, name and address, product type, and whether it is
 * bonded and connected.
 */
public class Device {
    private String id;

    private String name;

    private String address;

    private int productType;

    private boolean bonded;

    private boolean connected;

    private String model;

    private String iotProductType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getProductType() {
        return productType;
    }

    public boolean getBonded() {
        return bonded;
    }

    public boolean getConnected() {
        return connected;
    }

    public String getModel() {
        return model;
    }

    public String getIotProductType() {
        return iotProductType;
    }
}
