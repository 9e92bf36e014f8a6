/*
 * Names a local instructions database, its single table and its ten columns, pairing each column
 * name with the zero-based position it is read at, so cursor values can be fetched by index
 * instead of by name lookup.
 */
package com.hihonor.crowdtestsdk.constants;

public class InstructionConstants {
	public static final String INSTRUCTION_DATABASE_NAME = "betaclub_instruction_ry.db";

	public static final String INSTRUCTION_TABLE_NAME = "betaclub_instruction_table_ry";

	public static final int INSTRUCTION_DATABASE_VERSION = 2;

	/**
	 * "_id" is the row id column name that Android cursor adapters expect.
	 */
	public static final String COLUMN_NAME_INSTRUCTION_ID = "_id";
	/**
	 * Indices run 0 through 9 with no gaps; adding or reordering a column means shifting every
	 * later index to match.
	 */
	public static final int COLUMN_NAME_INSTRUCTION_ID_INDEX = 0;

	public static final String COLUMN_NAME_INSTRUCTION_CLASSIFY = "instruction_classify";
	public static final int COLUMN_NAME_INSTRUCTION_CLASSIFY_INDEX = 1;

	public static final String COLUMN_NAME_INSTRUCTION_THEME = "instruction_theme";
	public static final int COLUMN_NAME_INSTRUCTION_THEME_INDEX = 2;

	public static final String COLUMN_NAME_INSTRUCTION_CONTENT = "instruction_content";
	public static final int COLUMN_NAME_INSTRUCTION_CONTENT_INDEX = 3;

	public static final String COLUMN_NAME_CREATE_BY = "create_by";
	public static final int COLUMN_NAME_CREATE_BY_INDEX = 4;

	public static final String COLUMN_NAME_CREATION_DATE = "creation_date";
	public static final int COLUMN_NAME_CREATION_DATE_INDEX = 5;

	/**
	 * The stored name is last_updated_by, with a "d", unlike the constant's name.
	 */
	public static final String COLUMN_NAME_LAST_UPDATE_BY = "last_updated_by";
	public static final int COLUMN_NAME_LAST_UPDATE_BY_INDEX = 6;

	public static final String COLUMN_NAME_LAST_UPDATE_DATE = "last_updated_date";
	public static final int COLUMN_NAME_LAST_UPDATE_DATE_INDEX = 7;

	public static final String COLUMN_NAME_LANGUAGE = "language";
	public static final int COLUMN_NAME_LANGUAGE_INDEX = 8;

	//jsonArrar格式
	public static final String COLUMN_NAME_INSTRUCTION_STR = "instruction_str";
	/**
	 * The last index, so a full row has 10 columns.
	 */
	public static final int COLUMN_NAME_INSTRUCTION_STR_INDEX = 9;

	/**
	 * All three equal 1, so comparisons cannot tell them apart.
	 */
	public static final int HELLO = 1;
    public static final int WOOD = 1;
    public static final int ABC_SUB = 1;
}
