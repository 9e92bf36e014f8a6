/*
 * Parcelable subtype of FloorInfoLItemData that adds no state of its own: every parcel read and
 * write goes to the parent, and CREATOR rebuilds instances as this subtype, so the concrete class
 * survives a parcel round trip.
 */
package com.hihonor.operation.template.templatetwentysix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData26 extends FloorInfoLItemData{
    public FloorInfoLItemData26()
    {
    }

    /**
     * The parcel must hold data in the order the parent's writeToParcel wrote it.
     */
    public FloorInfoLItemData26(Parcel a_Parcel)
    {
        super(a_Parcel);
    }

    public static final Parcelable.Creator<FloorInfoLItemData26> CREATOR 
        = new Parcelable.Creator<FloorInfoLItemData26>()
    {
        @Override
        public FloorInfoLItemData26 createFromParcel(Parcel a_Parcel)
        {
            return new FloorInfoLItemData26(a_Parcel);
        }
        
        @Override
        public FloorInfoLItemData26[] newArray(int i)
        {
            return new FloorInfoLItemData26[i];
        }
    };
    
    @Override
    public int describeContents()
    {
        // Zero means the contents hold no file descriptors.
        return 0;
    }
    
    @Override
    public void readFromParcel(Parcel a_Parcel)
    {
        super.readFromParcel(a_Parcel);
    }
    
    @Override
    public void writeToParcel(Parcel a_Parcel, int i)
    {
        super.writeToParcel(a_Parcel, i);
    }

}
