package place.PlaceList;

import com.google.protobuf.MessageOrBuilder;

import common.place.PlaceInfo;
import common.place.PlaceInfoOrBuilder;

import java.util.List;

/**
 * Read access shared by Resp and Resp.Builder, so code that only reads total and places can accept
 * either one.
 */
public interface RespOrBuilder extends
        // @@protoc_insertion_point(interface_extends:PlaceList.Resp)
        MessageOrBuilder {

    /**
     * <code>int64 total = 1;</code>
     * @return The total.
     */
    long getTotal();

    /**
     * <code>repeated .PlaceInfo places = 2;</code>
     */
    List<PlaceInfo>
    getPlacesList();
    /**
     * <code>repeated .PlaceInfo places = 2;</code>
     */
    PlaceInfo getPlaces(int index);
    /**
     * <code>repeated .PlaceInfo places = 2;</code>
     */
    int getPlacesCount();
    /**
     * <code>repeated .PlaceInfo places = 2;</code>
     */
    List<? extends PlaceInfoOrBuilder>
    getPlacesOrBuilderList();
    /**
     * <code>repeated .PlaceInfo places = 2;</code>
     */
    PlaceInfoOrBuilder getPlacesOrBuilder(
            int index);
}
