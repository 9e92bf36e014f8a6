/*
 * Holds one user's location as text coordinates plus name, ids, address, timestamp and error code.
 * It serves three uses: a row of the children_location_data table through its column annotations,
 * a Parcelable that copies ten fields in a fixed order, and a map marker. Coordinates are kept as
 * strings; getLatitude and getLongitude parse them to doubles and fall back to 0 on empty or
 * malformed text. getMarkerOptions first checks isValid on the raw text. makeMarkerOptions then
 * places the marker and asks makeMarkerIcon for an icon chosen by marker type, using the context
 * and bitmap held by the object.
 */
package com.hihonor.parentcontrol.parentaar.data.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ImageUtils;

/**
 * 位置信息实现类
 */
@TableName(value = "children_location_data")
public class LocationData implements Parcelable {
    private static final String TAG = "LocationData";

    /**
     * Drawables used by makeMarkerIcon. The pop background frames a user's picture, the myself
     * icon serves as the fallback and the type-2 icon, and the position icon is used when there is
     * no picture.
     */
    private static final int popBackgroundResId = R.drawable.ic_pop_background;
    private static final int myselfIconResId = R.drawable.ic_position_myself;
    private static final int positionIconResId = R.drawable.png_position_2;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null parcel yields an
     * empty object. parentId, context and bitmap are not carried across.
     */
    public static final Creator<LocationData> CREATOR = new Creator<LocationData>() {
        @Override
        public LocationData createFromParcel(Parcel parcel) {
            LocationData locationData = new LocationData();
            if (parcel == null) {
                return locationData;
            }
            locationData.latitude = parcel.readString();
            locationData.longitude = parcel.readString();
            locationData.userName = parcel.readString();
            locationData.errorCode = parcel.readInt();
            locationData.address = parcel.readString();
            locationData.placeName = parcel.readString();
            locationData.userId = parcel.readString();
            locationData.description = parcel.readString();
            locationData.timeStamp = parcel.readLong();
            locationData.imId = parcel.readString();
            return locationData;
        }

        @Override
        public LocationData[] newArray(int size) {
            return new LocationData[size];
        }
    };

    @DbColumn(methodName = "getLatitude", value = "lat")
    private String latitude; // 纬度

    @DbColumn(methodName = "getLongitude", value = "lng")
    private String longitude;

    @DbColumn("usrName")
    private String userName;

    @DbColumn("usrId")
    private String userId;

    @DbColumn("timeStamp")
    private long timeStamp;

    /**
     * The context and the bitmap are consumed only by makeMarkerOptions to build the icon. Without
     * a context, the icon falls back to the myself drawable.
     */
    private Context context;

    private int errorCode;

    @DbColumn("address")
    private String address;

    private String placeName;

    @DbColumn("imId")
    private String imId;

    @DbColumn("parentId")
    private String parentId;

    private Bitmap bitmap;

    private String description;

    public LocationData() {
    }

    /**
     * With a null context the constructor logs and returns before setting anything, so every field
     * keeps its default. Coordinates are kept as String.valueOf text; for example, 39.9 becomes
     * "39.9".
     */
    public LocationData(Context context, double latitude, double longitude, String userName, String userId,
            String imId, int errorCode, long timeStamp) {
        if (context == null) {
            Logger2.error(TAG, "LocationData() -> context is null");
            return;
        }
        this.latitude = String.valueOf(latitude);
        this.longitude = String.valueOf(longitude);
        this.userName = userName;
        this.userId = userId;
        this.imId = imId;
        this.errorCode = errorCode;
        this.timeStamp = timeStamp;
        this.context = context;
    }

    /**
     * Works like the constructor above but leaves timeStamp at 0.
     */
    public LocationData(Context context, double latitude, double longitude, String userName, String userId,
            String imId, int errorCode) {
        if (context == null) {
            Logger2.error(TAG, "LocationData() -> context is null");
            return;
        }
        this.latitude = String.valueOf(latitude);
        this.longitude = String.valueOf(longitude);
        this.userName = userName;
        this.userId = userId;
        this.imId = imId;
        this.errorCode = errorCode;
        this.context = context;
    }

    public void setLatitude(double lat) {
        this.latitude = String.valueOf(lat);
    }

    public void setLongitude(double lng) {
        this.longitude = String.valueOf(lng);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * getLatitude
     *
     * @return latitude
     */
    public double getLatitude() {
        if (TextUtils.isEmpty(latitude)) {
            latitude = "0";
        }
        double later = 0.0;
        try {
            later = Double.parseDouble(latitude);
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "latitude numberformat error :" + latitude);
            later = Double.parseDouble("0");
        }
        return later;
    }

    public String getLatitudeText() {
        return this.latitude;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * getLongitude
     *
     * @return longitude
     */
    public double getLongitude() {
        if (TextUtils.isEmpty(longitude)) {
            longitude = "0";
        }
        double late = 0.0;
        try {
            late = Double.parseDouble(longitude);
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "mLongitude numberformat error :" + longitude);
            late = Double.parseDouble("0");
        }
        return late;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getLongitudeText() {
        return this.longitude;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * getUserName
     *
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * getUserId
     *
     * @return userId
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * setParentId
     *
     * @param id id
     */
    public void setParentId(String id) {
        this.parentId = id;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Builds a place entry with only coordinates, address, name and description set; userId, imId
     * and timeStamp keep their defaults.
     */
    public static LocationData create(double latitude, double longitude, String address, String name,
            String description) {
        LocationData data = new LocationData();
        data.setLatitude(latitude);
        data.setLongitude(longitude);
        data.setAddress(address);
        data.setPlaceName(name);
        data.setDescription(description);
        return data;
    }

    /**
     * getImId
     *
     * @return ImId
     */
    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    /**
     * location is valid?
     *
     * @return true: valid
     */
    public boolean isValid() {
        if (!"361".equals(latitude) && !"361".equals(longitude)
                && !"0".equals(latitude) && !"0".equals(longitude)) {
            return true;
        }
        return false;
    }


    /**
     * makeMarkerOption
     *
     * @param markerType markerType
     * @return markerOption
     */
    @Nullable
    public MarkerOptions getMarkerOptions(int markerType) {
        if (!isValid()) {
            Logger2.warn(TAG, "makeMarkerOption ->> get invalid location.");
            return null;
        }
        return makeMarkerOptions(markerType);
    }

    /**
     * Chooses the icon in this order. No context gives the myself drawable. No bitmap gives the
     * position drawable converted to a bitmap, or the myself drawable if it cannot be loaded.
     * Otherwise, type 2 gives the myself drawable, type 3 a mark icon built from the bitmap, and
     * any other type the bitmap scaled to the pop size and laid over the pop background, offset by
     * the top spacing dimension.
     */
    public static BitmapDescriptor makeMarkerIcon(Context context, int markerType, Bitmap bitmap) {
        if (context == null) {
            return BitmapDescriptorFactory.fromResource(myselfIconResId);
        }
        if (bitmap == null) {
            Drawable drawable = context.getDrawable(positionIconResId);
            if (drawable != null) {
                return BitmapDescriptorFactory.fromBitmap(ImageUtils.drawableToBitmap(drawable));
            }
            return BitmapDescriptorFactory.fromResource(myselfIconResId);
        }

        if (markerType == 2) {
            return BitmapDescriptorFactory.fromResource(myselfIconResId);
        } else if (markerType == 3) {
            return BitmapDescriptorFactory.fromBitmap(ImageUtils.buildMarkIcon(context, bitmap, false));
        } else {
            Drawable drawable = context.getDrawable(popBackgroundResId);
            // The overlay needs the background as a bitmap, so a drawable of any other kind falls
            // back to the myself icon.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap1 = ImageUtils.buildMarkBitmap(context,
                        bitmap, context.getResources().getDimensionPixelSize(R.dimen.map_mark_icon_pop_size), true);
                Bitmap bitmap2 = ImageUtils.overlayBitmap(((BitmapDrawable) drawable).getBitmap(),
                        bitmap1, context.getResources().getDimensionPixelSize(R.dimen.map_mark_icon_top_spec_parameter));
                return BitmapDescriptorFactory.fromBitmap(bitmap2);
            }
            return BitmapDescriptorFactory.fromResource(myselfIconResId);
        }
    }

    private MarkerOptions makeMarkerOptions(int markerType) {
        MarkerOptions options = new MarkerOptions();
        // Info windows are disabled for this marker. The title carries the userId text, which is
        // "null" when userId is unset.
        options.infoWindowEnable(false);
        options.icon(makeMarkerIcon(context, markerType, bitmap));
        if (latitude == null) {
            latitude = "";
        }

        if (longitude == null) {
            longitude = "";
        }

        options.position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)))
                .title(String.valueOf(userId));
        // Types 1 and 3 anchor at the bottom centre, so the icon's lower edge sits on the position
        // like a pin. Other types centre the icon on the position.
        if (markerType == 1) {
            options.anchor(0.5f, 1.0f);
        } else if (markerType == 3) {
            options.anchor(0.5f, 1.0f);
        } else {
            options.anchor(0.5f, 0.5f);
        }
        return options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match createFromParcel; a new field has to be added at the same
        // position in both methods.
        if (parcel == null) {
            return;
        }
        parcel.writeString(latitude);
        parcel.writeString(longitude);
        parcel.writeString(userName);
        parcel.writeInt(errorCode);
        parcel.writeString(address);
        parcel.writeString(placeName);
        parcel.writeString(userId);
        parcel.writeString(description);
        parcel.writeLong(timeStamp);
        parcel.writeString(imId);
    }

    @Override
    public String toString() {
        // Masks the user name and shows only the error code, so coordinates and ids are not
        // included in the text.
        return "usr: " + StringUtils2.maskAccount(userName)
                + " , error code: " + errorCode;
    }
}
