/*
 * Registered through @ServiceImpl as the IRetrofitServiceCreator for PetRecognisePicUploadService,
 * on the same dev-cloud base URL as FamilyServiceCreator.
 */
package com.hihonor.magichome.familyspace.data;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.family.network.service.PetRecognisePicUploadService;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.IRetrofitServiceCreator;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

@ServiceImpl
public class PetsRecognisePicUploadServiceCreator implements IRetrofitServiceCreator {
    @Override
    public Class<?> getServiceClz() {
        return PetRecognisePicUploadService.class;
    }

    @Override
    public String getBaseUrl() {
        return GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDevCloudBaseurl);
    }

    @Override
    public long getCustomHttpOutTime() {
        // Custom HTTP time-out of 30 for this service; the unit is set by whoever reads
        // getCustomHttpOutTime.
        return 30;
    }
}
