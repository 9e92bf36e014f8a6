/*
 * Parcelable subtype of FloorInfoLItemData with no fields of its own: parcel reading and writing
 * go to the parent, and CREATOR rebuilds instances as this subtype, so the concrete class is kept
 * through a parcel round trip.
 */
package com.hihonor.operation.template.templatetwentythree.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

public class FloorInfoLItemData23 extends FloorInfoLItemData{
    public FloorInfoLItemData23()
    {
    }

    /**
     * The parcel must be positioned at data the parent's writeToParcel produced, in the same
     * order.
     */
    public FloorInfoLItemData23(Parcel a_Parcel)
    {
        super(a_Parcel);
    }

    public static final Parcelable.Creator<FloorInfoLItemData23> CREATOR 
        = new Parcelable.Creator<FloorInfoLItemData23>()
    {
        @Override
        public FloorInfoLItemData23 createFromParcel(Parcel a_Parcel)
        {
            return new FloorInfoLItemData23(a_Parcel);
        }
        
        @Override
        public FloorInfoLItemData23[] newArray(int i)
        {
            return new FloorInfoLItemData23[i];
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
