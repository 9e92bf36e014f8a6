package com.hihonor.mcs.media.datacenter;

import android.net.Uri;

public class DataCenterStore {
    private static final String TAG = "DataCenterStore";

    /**
     * Root of every URI built below: each builder starts from buildUpon() on this value, so
     * changing the authority here moves all derived URIs with it.
     */
    public final static Uri CONTENT_URI = Uri.parse("content://com.hihonor.mediadatacenter.provider");

    public interface ThumbType{
    }

    public interface BaseColumns{
    }

    public static final class Files {
        public interface FileColumns extends BaseColumns{

        }

    }
    public static final class Images {
        public interface ImageColumns extends BaseColumns{

        }
    }
    public static final class Videos {
        public interface VideoColumns extends BaseColumns{

        }
    }


    public static final class Favourite {

    }
    
    public interface BaseAlbumColumns{
    }

    public static final class PortraitAlbums{
        public interface PortraitColumns extends BaseAlbumColumns {

        }
        /**
         * The returned URI ends in /local/common/portraitList and has no id segment, unlike
         * getPortraitUri.
         */
        public static Uri getPortraitListUri(){
            Uri.Builder builder = DataCenterStore.CONTENT_URI.buildUpon();
            builder.appendPath("local");
            builder.appendPath("common");
            builder.appendPath("portraitList");
            return builder.build();
        }

        /**
         * albumId becomes the last path segment. Uri.Builder.appendPath encodes it, so an id
         * containing '/' stays one segment instead of adding levels to the path.
         */
        public static Uri getPortraitUri(String albumId){
            Uri.Builder builder = DataCenterStore.CONTENT_URI.buildUpon();
            builder.appendPath("local");
            builder.appendPath("common");
            builder.appendPath("portrait");
            builder.appendPath(albumId);
            return builder.build();
        }
    }

    public static final class CategoryAlbums{
        public interface CategoryColumns extends BaseAlbumColumns {

        }
        /**
         * Each constant stores its integer code in mIndex. The codes are neither contiguous nor in
         * declaration order, so a constant's code and its ordinal differ.
         */
        public enum CategoryId {
            UNKNOWN(-1),
            PORTRAIT(264),
            FOOD(541),
            LANDSCAPE(64),
            DOCUMENT(1310),
            FESTIVAL(1238),
            ACTIVITY(1196),
            ANIMAL(343),
            SPORT(1245),
            TRANSPORTION(187),
            HOUSEHOLD(931),
            APPLIANCE(775),
            ART(1145),
            TOOL(885),
            APPAREL(811),
            ACCESSORIES(856),
            TOY(1099),
            BIRTHDAY_CAKE(706),
            MOUNTAIN(176),
            FLOWER(310),
            CITY_OVERLOOK(66),
            OCEAN(155),
            NIGHT(179),
            BUILDING(65),
            WATERFALL(153),
            RAINBOW(177),
            FOUNTAIN(131),
            FIREWORKS(132),
            STATUE_OF_LIBERTY(105),
            EIFFEL_TOWER(113),
            ORIENTAL_PEARL_TOWER(114),
            BUSINESS_CARD(1328),
            PPT(1327),
            ID_CARD(1325),
            PASSPORT(1319),
            DEBIT_CARD(1326),
            DIPLOMA(1241),
            DINE_TOGETHER(1361),
            CAT(345),
            PANDA(432),
            AIRPLANE(204),
            WATCH(870);

            final int mIndex;

            /**
             * constructor.
             *
             * @param itemId data attribute.
             */
            CategoryId(int itemId) {
                mIndex = itemId;
            }

            /**
             * Returns the constant at declaration position index, not the constant whose mIndex
             * matches. With 42 constants, getValue(1) gives PORTRAIT and getValue(41) gives WATCH,
             * while 0, negative values and 42 or more all give UNKNOWN.
             */
            public static CategoryId getValue(int index) {
                if (index <= 0 || index >= values().length) {
                    return UNKNOWN;
                }
                return values()[index];
            }

            public int getIndex() {
                return mIndex;
            }
        }
        public static Uri getCategoryListUri(){
            Uri.Builder builder = DataCenterStore.CONTENT_URI.buildUpon();
            builder.appendPath("local");
            builder.appendPath("common");
            builder.appendPath("categoryList");
            return builder.build();
        }
    }

    public static final class GeoAlbum{
        public interface GeoColumns extends BaseAlbumColumns {

        }
        public static Uri getGeoListUri(){
            Uri.Builder builder = DataCenterStore.CONTENT_URI.buildUpon();
            builder.appendPath("local");
            builder.appendPath("common");
            builder.appendPath("geoList");
            return builder.build();
        }
    }
}
