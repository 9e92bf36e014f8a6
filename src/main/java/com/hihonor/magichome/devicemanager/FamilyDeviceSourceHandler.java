/*
 * Converts a FamilyParentHelperDevice into a LiteDevice for data source 3. If the old component
 * already holds a device under the bind user id, the update starts from that device. Otherwise a
 * new device is built with source 3, id and node id from the bind user id, and type FAMILY. On
 * both paths the name, icon and family name are then set.
 */
package com.hihonor.magichome.devicemanager;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.wds.handler.AbsDataSourceHandler;
import com.hihonor.magichome.wds.handler.IConverter;
import com.hihonor.magichome.widget_api.bean.IconComponent;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.List;
import java.util.function.Function;

@ServiceImpl
public class FamilyDeviceSourceHandler extends AbsDataSourceHandler<FamilyParentHelperDevice> {
    @Override
    public IConverter<FamilyParentHelperDevice> getConverter() {
        return (oldComponent, origin) -> {
            // Turns null into an empty string, so no builder setter receives null.
            Function<String, String> get = s -> s != null ? s : "";
            String familyName = "";
            final LiteDevice.Builder deviceBuilder;
            // Devices are keyed by bind user id. A stored device keeps its id, node id and type,
            // because those are set only in the new-device branch.
            if (oldComponent.containsDevice(origin.getBindUserId())) {
                deviceBuilder = oldComponent.getDeviceOrThrow(origin.getBindUserId()).toBuilder();
            } else {
                deviceBuilder = LiteDevice.newBuilder()
                        .setDataSource(3)
                        .setId(get.apply(origin.getBindUserId()))
                        .setNodeId(get.apply(origin.getBindUserId()))
                        .setDevType("FAMILY");
            }
            // The icon uses the device type as its tag and the device URL as its URI, with a
            // default family icon as the error image.
            deviceBuilder.setName(get.apply(origin.getDeviceName()))
                    .setIcon(IconComponent.newBuilder().setTag(get.apply(origin.getDeviceType()))
                            .setUri(get.apply(origin.getDeviceUrl()))
                            .setErrorId(DeviceUtil.getDefaultFamilyIcon("Icon_S.png"))
                            .build());
            // familyBeans may be null, which is checked below. In that case familyName stays
            // empty.
            List<FamilyBean> familyBeans = KExt.mapIfNotNull(IFamilySpaceService.get(),
                    service -> service.getFamilyMemberService().getCachedFamilies());
            if (familyBeans != null) {
                for (FamilyBean familyBean : familyBeans) {
                    // The first cached family whose id matches the device's family id wins. If
                    // nothing matches, the family name is set to an empty string.
                    if (StringUtil.isSameString(familyBean.getFamilyId(), origin.getFamilyId())) {
                        familyName = familyBean.getFamilyNickName();
                        break;
                    }
                }
            }
            deviceBuilder.setFamilyName(familyName);
            return deviceBuilder.build();
        };
    }

    /**
     * Matches the data source value 3 given to newly built devices.
     */
    @Override
    public int getType() {
        return 3;
    }
}
