/*
 * Holds shared SQL fragments and names for building table schemas and rowid queries. WHERE_ROW_ID
 * takes one bound argument, while WHERE_ROW_ID_ALL and NO_ARGS suit calls with none. Every Type
 * fragment ends in a comma, so the last column of a CREATE statement must drop it before
 * RIGHT_BREAK, and LONG gives the same "integer" type as INTEGER.
 */
package com.hihonor.comp.common.lib.db;

/**
 * SqlConstants
 *
 */
public class SqlConstants {

    /**
     * WHERE_ROW_ID
     */
    public static final String WHERE_ROW_ID = " rowid = ? ";

    /**
     * WHERE_ROW_ID_ALL
     */
    public static final String WHERE_ROW_ID_ALL = " rowid > 0 ";

    /**
     * LEFT_BREAK
     */
    public static final char LEFT_BREAK = '(';

    /**
     * RIGHT_BREAK
     */
    public static final char RIGHT_BREAK = ')';

    /**
     * CREATE_PREFIX
     */
    public static final String CREATE_PREFIX = "create table IF NOT EXISTS ";

    /**
     * NO_ARGS
     */
    public static final String[] NO_ARGS = new String[0];

    /**
     * AUTOINCREMENT
     */
    public static final String AUTOINCREMENT = " integer primary key autoincrement,";

    /**
     * Private, since the class only holds static constants.
     */
    private SqlConstants() {

    }

    /**
     * Type
     *
     */
    public static class Type {
        /**
         * NVARCHAR64
         */
        public static final String NVARCHAR64 = " NVARCHAR(64),";

        /**
         * NVARCHAR512
         */
        public static final String NVARCHAR512 = " NVARCHAR(512),";

        /**
         * INTEGER
         */
        public static final String INTEGER = " integer,";

        /**
         * LONG
         */
        public static final String LONG = " integer,";

        /**
         * NVARCHAR1024
         */
        public static final String NVARCHAR1024 = " NVARCHAR(1024),";

        /**
         * NVARCHAR40
         */
        public static final String NVARCHAR40 = " NVARCHAR(40),";

        /**
         * NVARCHAR2048
         */
        public static final String NVARCHAR2048 = " NVARCHAR(2048),";

        /**
         * Private, since Type only holds static fragments.
         */
        private Type() {

        }
    }

    /**
     * Column
     *
     */
    public static class Column {
        /**
         * NAME
         */
        public static final String NAME = "name";

        /**
         * PRIMARY_ID
         */
        public static final String PRIMARY_ID = "_id";

        private Column() {

        }
    }
}
