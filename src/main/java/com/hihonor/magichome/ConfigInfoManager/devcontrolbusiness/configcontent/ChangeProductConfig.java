/*
 * Gson-filled bean describing a product switch from an old model and product id to a new pair.
 * InnerConfigContentManager.isChangeProductConfigsByModelId parses a list of these and compares a
 * model id with newModelId. @Keep preserves the field names that the JSON mapping relies on.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent;

import androidx.annotation.Keep;

@Keep
public class ChangeProductConfig {
    private String newModelId;
    private String newProdId;
    private String oldModelId;
    private String oldProdId;

    public String getNewModelId() {
        return newModelId;
    }

    public String getNewProdId() {
        return newProdId;
    }

    public String getOldModelId() {
        return oldModelId;
    }

    public String getOldProdId() {
        return oldProdId;
    }

    public void setNewModelId(String newModelId) {
        this.newModelId = newModelId;
    }

    public void setNewProdId(String newProdId) {
        this.newProdId = newProdId;
    }

    public void setOldModelId(String oldModelId) {
        this.oldModelId = oldModelId;
    }

    public void setOldProdId(String oldProdId) {
        this.oldProdId = oldProdId;
    }
}
