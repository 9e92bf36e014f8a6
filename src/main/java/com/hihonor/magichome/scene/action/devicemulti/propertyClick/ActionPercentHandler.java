/*
 * Handles a click on a numeric property in a multi-device scene action. It finds the property's CA
 * info, picks a title and a seek-bar type from it, and shows a seek-bar dialog. The callback
 * formats the tip text shown for each value and, on confirm, stores the value as a string and
 * calls the listener only when it differs from the stored one. ActionCCTHandler reuses this flow
 * under another type key.
 */
package com.hihonor.magichome.scene.action.devicemulti.propertyClick;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.resource.R;
import com.hihonor.magichome.scene.action.device.model.property.DevicePropertyBO;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.fragment.SeekbarSelectFragment;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.List;

@ServiceImpl
public class ActionPercentHandler implements IPropertyClickHandler{
    @Override
    public String getType() {
        return "ACTION_PERCENT";
    }

    @Override
    public boolean handle( Context context, SceneDeviceInfo currentDevice, DevicePropertyBO property, List< DeviceCaPropertyInfo > propertyList, ClickHandlerListener listener ) {
        if ( currentDevice == null || property == null || propertyList == null ) {
            return false;
        }

        DeviceCaPropertyInfo selectedPropertyInfo = null;

        for ( DeviceCaPropertyInfo info : propertyList ) {
            // The first info matching on a non-empty property id, or else on a non-empty event id,
            // is used; if none match, the click is left unhandled.
            if ( (!TextUtils.isEmpty( property.getPropertyId() ) && property.getPropertyId().equals( info.getPropertyId() ))
                || (!TextUtils.isEmpty( property.getEventId() ) && property.getEventId().equals( info.getEventId() )  )) {
                selectedPropertyInfo = info;
                break;
            }
        }

        if ( selectedPropertyInfo == null ) {
            return false;
        }

        String title = selectedPropertyInfo.getName();
        // The pm25 property gets a localised pollution title in place of the info name.
        if ( selectedPropertyInfo.getPropertyId().equals( "pm25" ) ) {
            title = context.getResources().getString( R.string.pollute_exponent );
        }

        // A value type of ACTION_COLOR_CCT switches the seek bar to the colour-temperature style;
        // every other value type uses the normal style.
        String type = "type_normal";
        if ( selectedPropertyInfo.getValueType().equals( "ACTION_COLOR_CCT" ) ) {
            type = "type_cct";
        }

        String finalTitle = title;
        SeekbarSelectFragment.SeekbarCallback callback = new SeekbarSelectFragment.SeekbarCallback() {
            @Override
            public String getTipText( int value ) {
                // pm25 values map to six bands with inclusive upper bounds 35, 75, 115, 150 and
                // 250. For example, 80 falls in the range above 75 and up to 115 and shows level
                // 3, while a negative value shows the bare number.
                if ( property.getPropertyId().equals( "pm25" ) ) {
                    if ( value >= 0 && value <= 35 ) {
                        return context.getString( R.string.pollute_level_1 );
                    } else if ( value > 35 && value <= 75 ) {
                        return context.getString( R.string.pollute_level_2 );
                    } else if ( value > 75 && value <= 115 ) {
                        return context.getString( R.string.pollute_level_3 );
                    } else if ( value > 115 && value <= 150 ) {
                        return context.getString( R.string.pollute_level_4 );
                    } else if ( value > 150 && value <= 250 ) {
                        return context.getString( R.string.pollute_level_5 );
                    } else if ( value > 250 ) {
                        return context.getString( R.string.pollute_level_6 );
                    } else {
                        return value + "";
                    }
                } else if ( property.getPropertyId().equals( "Brightness" )
                    || property.getPropertyId().equals( "saturation" )
                ) {
                    // Brightness and saturation show the property name followed by the value and a
                    // percent sign, so a value of 40 shows the name then "40%".
                    return property.getPropertyName() + value + "%";
                } else {
                    return value + "";
                }

            }

            @Override
            public void onConfirm( int value ) {
                // The comparison is made on strings. If the stored value is "50" and the user
                // confirms 50, the method returns without calling confirm.
                if ( TextUtils.equals( property.getPropertyValue(), value + "" ) ) {
                    return;
                }

                property.setPropertyValue( String.valueOf( value ) );
                listener.confirm();
            }
        };

        SeekbarSelectFragment seekbarSelectFragment = SeekbarSelectFragment.newInstance( selectedPropertyInfo,
            property,
            finalTitle,
            type
        );

        seekbarSelectFragment.setSeekbarCallback( callback );

        FragmentActivity activity = ContextUtil.getFragmentActivity( context );
        // Without a FragmentActivity the dialog is skipped, but the method still returns true.
        if ( activity != null ) {
            seekbarSelectFragment.show( activity.getSupportFragmentManager(), "seekbarSelectFragment" );
        }

        return true;

    }
}
