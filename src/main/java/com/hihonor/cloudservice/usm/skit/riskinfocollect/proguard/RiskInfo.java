/*
 * Holds one risk record as public fields and serializes it into a single "|"-delimited line of 93
 * positions. Callers fill the fields directly. toRecordString writes them in position order
 * through appendField, which strips any "|" from a value so that later positions cannot shift.
 * Positions 17, 19 and 32 have no field and are always written empty, the two int fields are
 * written as decimal text, and the result must contain exactly 92 separators to be returned.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.util.Log;

/**
 * 风险信息记录，字段按记录中的列位置命名，输出时以"|"分隔
 */
public final class RiskInfo {
    /**
     * The number in each field name is the field's 1-based position in the record. A String field
     * left null is written as an empty position.
     */
    public String column01;

    public String column02;

    public String column03;

    public String column04;

    public String column05;

    public String column06;

    public String column07;

    public String column08;

    public String column09;

    public String column10;

    public String column11;

    public String column12;

    public String column13;

    public String column14;

    public String column15;

    public String column16;

    /**
     * There is no column17; toRecordString writes an empty value at position 17, just before this
     * field.
     */
    public String column18;

    /**
     * Position 19 has no field; a null, written as empty, sits between column18 and this field.
     */
    public String column20;

    public String column21;

    public String column22;

    public String column23;

    public String column24;

    public String column25;

    public String column26;

    public String column27;

    public String column28;

    public String column29;

    public String column30;

    public String column31;

    /**
     * Position 32 has no field; an empty value is written just before this one.
     */
    public String column33;

    public String column34;

    public String column35;

    public String column36;

    /**
     * This is an int, so it defaults to 0 and is always written as a number, never as an empty
     * position; an unset value appears as "0".
     */
    public int column37;

    /**
     * Like column37, this is written with String.valueOf, so an unset value appears as "0".
     */
    public int column38;

    public String column39;

    public String column40;

    public String column41;

    public String column42;

    public String column43;

    public String column44;

    public String column45;

    public String column46;

    public String column47;

    public String column48;

    public String column49;

    public String column50;

    public String column51;

    public String column52;

    public String column53;

    public String column54;

    public String column55;

    public String column56;

    public String column57;

    public String column58;

    public String column59;

    public String column60;

    public String column61;

    public String column62;

    public String column63;

    public String column64;

    public String column65;

    public String column66;

    public String column67;

    public String column68;

    public String column69;

    public String column70;

    public String column71;

    public String column72;

    public String column73;

    public String column74;

    public String column75;

    public String column76;

    public String column77;

    public String column78;

    public String column79;

    public String column80;

    public String column81;

    public String column82;

    public String column83;

    public String column84;

    public String column85;

    public String column86;

    public String column87;

    public String column88;

    public String column89;

    public String column90;

    public String column91;

    public String column92;

    public String column93;

    /**
     * Each value is preceded by "|", so after all 93 calls the builder starts with one extra
     * separator, which toRecordString removes.
     */
    public static void appendField(StringBuilder sb, String field) {
        String value;
        // null becomes an empty position rather than the text "null".
        if (field == null) {
            value = "";
        } else if (field.contains("|")) {
            // Removing the delimiter keeps the position count fixed, so "a|b" is written as "ab".
            // replaceAll takes a regular expression, which is why the pipe is escaped.
            value = field.replaceAll("\\|", "");
        } else {
            value = field;
        }

        sb.append("|");
        sb.append(value);
    }

    public RiskInfo() {
    }

    /**
     * 格式化风险信息，分隔符数量不为92时返回空串
     *
     * @return string
     */
    public final String toRecordString() {
        // Positions are written strictly from 1 to 93. Inserting, removing or reordering a call
        // shifts every later position, and any change in the number of calls trips the count check
        // below.
        StringBuilder stringBuilder = new StringBuilder();
        appendField(stringBuilder, this.column01);
        appendField(stringBuilder, this.column02);
        appendField(stringBuilder, this.column03);
        appendField(stringBuilder, this.column04);
        appendField(stringBuilder, this.column05);
        appendField(stringBuilder, this.column06);
        appendField(stringBuilder, this.column07);
        appendField(stringBuilder, this.column08);
        appendField(stringBuilder, this.column09);
        appendField(stringBuilder, this.column10);
        appendField(stringBuilder, this.column11);
        appendField(stringBuilder, this.column12);
        appendField(stringBuilder, this.column13);
        appendField(stringBuilder, this.column14);
        appendField(stringBuilder, this.column15);
        appendField(stringBuilder, this.column16);
        // Position 17 is always empty.
        appendField(stringBuilder, "");
        appendField(stringBuilder, this.column18);
        // Position 19 is always empty, because appendField turns null into "".
        appendField(stringBuilder, null);
        appendField(stringBuilder, this.column20);
        appendField(stringBuilder, this.column21);
        appendField(stringBuilder, this.column22);
        appendField(stringBuilder, this.column23);
        appendField(stringBuilder, this.column24);
        appendField(stringBuilder, this.column25);
        appendField(stringBuilder, this.column26);
        appendField(stringBuilder, this.column27);
        appendField(stringBuilder, this.column28);
        appendField(stringBuilder, this.column29);
        appendField(stringBuilder, this.column30);
        appendField(stringBuilder, this.column31);
        // Position 32 is always empty.
        appendField(stringBuilder, "");
        appendField(stringBuilder, this.column33);
        appendField(stringBuilder, this.column34);
        appendField(stringBuilder, this.column35);
        appendField(stringBuilder, this.column36);
        // String.valueOf on an int never yields null, so these two positions always hold digits,
        // possibly with a leading minus sign.
        appendField(stringBuilder, String.valueOf(this.column37));
        appendField(stringBuilder, String.valueOf(this.column38));
        appendField(stringBuilder, this.column39);
        appendField(stringBuilder, this.column40);
        appendField(stringBuilder, this.column41);
        appendField(stringBuilder, this.column42);
        appendField(stringBuilder, this.column43);
        appendField(stringBuilder, this.column44);
        appendField(stringBuilder, this.column45);
        appendField(stringBuilder, this.column46);
        appendField(stringBuilder, this.column47);
        appendField(stringBuilder, this.column48);
        appendField(stringBuilder, this.column49);
        appendField(stringBuilder, this.column50);
        appendField(stringBuilder, this.column51);
        appendField(stringBuilder, this.column52);
        appendField(stringBuilder, this.column53);
        appendField(stringBuilder, this.column54);
        appendField(stringBuilder, this.column55);
        appendField(stringBuilder, this.column56);
        appendField(stringBuilder, this.column57);
        appendField(stringBuilder, this.column58);
        appendField(stringBuilder, this.column59);
        appendField(stringBuilder, this.column60);
        appendField(stringBuilder, this.column61);
        appendField(stringBuilder, this.column62);
        appendField(stringBuilder, this.column63);
        appendField(stringBuilder, this.column64);
        appendField(stringBuilder, this.column65);
        appendField(stringBuilder, this.column66);
        appendField(stringBuilder, this.column67);
        appendField(stringBuilder, this.column68);
        appendField(stringBuilder, this.column69);
        appendField(stringBuilder, this.column70);
        appendField(stringBuilder, this.column71);
        appendField(stringBuilder, this.column72);
        appendField(stringBuilder, this.column73);
        appendField(stringBuilder, this.column74);
        appendField(stringBuilder, this.column75);
        appendField(stringBuilder, this.column76);
        appendField(stringBuilder, this.column77);
        appendField(stringBuilder, this.column78);
        appendField(stringBuilder, this.column79);
        appendField(stringBuilder, this.column80);
        appendField(stringBuilder, this.column81);
        appendField(stringBuilder, this.column82);
        appendField(stringBuilder, this.column83);
        appendField(stringBuilder, this.column84);
        appendField(stringBuilder, this.column85);
        appendField(stringBuilder, this.column86);
        appendField(stringBuilder, this.column87);
        appendField(stringBuilder, this.column88);
        appendField(stringBuilder, this.column89);
        appendField(stringBuilder, this.column90);
        appendField(stringBuilder, this.column91);
        appendField(stringBuilder, this.column92);
        appendField(stringBuilder, this.column93);
        // Drops the leading "|" from the first appendField call, leaving 93 values separated by 92
        // delimiters. For three fields "a", null and "c", the builder holds "|a||c", which becomes
        // "a||c".
        stringBuilder.deleteCharAt(0);
        String targetStr = stringBuilder.toString();

        int count = 0;
        // Counts delimiters in the finished text. Because appendField strips "|" from every value,
        // the count equals the number of appendField calls minus one.
        for (int i = 0; i < targetStr.length(); i++) {
            if (targetStr.charAt(i) == '|') {
                count++;
            }
        }
        // With 93 calls the count is always 92, so a mismatch arises only if the list of calls
        // changes. The record is then replaced by an empty string rather than returned with
        // shifted positions.
        if (count != 92) {
            Log.e("ric", "toMin error.  count:" + count);
            return "";
        }
        return stringBuilder.toString();
    }
}
