/*
 * Handles a click on a colour property in a multi-device scene action. It finds the property's CA
 * info in the supplied list, derives a dialog title and picker type from it, and shows a colour
 * picker. When the user picks a value different from the current one, the value is written into
 * the property and the listener's confirm is called.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.resource.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.fragment.ColorSelectFragment;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.List;

@ServiceImpl
public class ActionHueHandler implements IPropertyClickHandler{
    @Override
    public String getType() {
        return "ACTION_COLOR_HUE";
    }

    @Override
    public boolean handle( Context context, SceneDeviceInfo currentDevice, DevicePropertyBO property, List< DeviceCaPropertyInfo > propertyList, ClickHandlerListener listener ) {
        if ( currentDevice == null || property == null || propertyList == null ) {
            return false;
        }

        DeviceCaPropertyInfo selectedPropertyInfo = null;
        // Takes the first info whose property id equals the property's, or whose event id equals
        // the property's; an empty id on the property never counts as a match.
        for ( DeviceCaPropertyInfo info : propertyList ) {
            if ( (!TextUtils.isEmpty( property.getPropertyId() ) && property.getPropertyId().equals( info.getPropertyId() ))
                || (!TextUtils.isEmpty( property.getEventId() ) && TextUtils.equals( property.getEventId(), info.getEventId() )  )) {
                selectedPropertyInfo = info;
                break;
            }
        }
        if ( selectedPropertyInfo == null ) {
            return false;
        }

        // The info name is the default title; only the two colour property ids are replaced with
        // localised strings.
        String title = selectedPropertyInfo.getName();
        if ( selectedPropertyInfo.getPropertyId().equals( "ACTION_COLOR_HUE" ) ) {
            title = context.getResources().getString( R.string.scene_color_hue );
        } else if ( selectedPropertyInfo.getPropertyId().equals( "ACTION_COLOR_RGB" ) ) {
            title = context.getResources().getString( R.string.scene_color_rgb );
        }

        // Any other value type leaves the picker type as an empty string.
        String type = "";
        if ( selectedPropertyInfo.getValueType().equals( "ACTION_COLOR_HUE" ) ) {
            type = "type_hue";
        } else if ( selectedPropertyInfo.getValueType().equals( "ACTION_COLOR_RGB" ) ) {
            type = "type_rgb";
        }

        ColorSelectFragment seekbarSelectFragment = ColorSelectFragment.newInstance( selectedPropertyInfo,
            property,
            title,
            type
        );

        seekbarSelectFragment.setColorSelectCallback( ( value, propertyInfo ) -> {
            // Picking the value already stored changes nothing and does not trigger confirm.
            if ( !value.equals( property.getPropertyValue() ) ) {
                property.setPropertyValue( value );
                listener.confirm();
            }
        } );

        FragmentActivity activity = ContextUtil.getFragmentActivity( context );
        // If no FragmentActivity can be resolved from the context, nothing is shown, yet the
        // method still reports the click as handled.
        if ( activity != null ) {
            seekbarSelectFragment.show( activity.getSupportFragmentManager(), "seekbarSelectFragment" );
        }

        return true;
    }
}
