/*
 * Adds a tag map to KvData. Its byte value is built from an int, a long or a String, and getTags
 * turns the map into Tag objects.
 */
package com.hihonor.kvdatabase;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class TagKvData extends KvData{


    private Map<String,String> mtagValues = new HashMap<>();
    private TagKvData(byte[] value) {
        super(value);
    }

    public static TagKvData fromBytes(byte[] value) {
        return new TagKvData(value);
    }

    /**
     * Big-endian: shifts 24, 16, 8 and 0, so 0x01020304 becomes {0x01, 0x02, 0x03, 0x04}.
     */
    public static TagKvData fromInt(int value) {
        int byteNum = 4;
        byte[] bvalue = new byte[byteNum];
        int movIndex = 24;
        int movRange = 8;
        int byteMask = 0xff;
        for(int i = 0;i < byteNum;i++){
            bvalue[i] = (byte)((value >> (movIndex - movRange*i)) & byteMask);
        }
        return new TagKvData(bvalue);
    }

    /**
     * ByteBuffer defaults to big-endian, giving 8 bytes.
     */
    public static TagKvData fromLong(long value) {
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.putLong(value);
        return new TagKvData(bb.array());
    }

    /**
     * null gives an empty array; the encoding uses the platform default charset.
     */
    public static  TagKvData fromString(String value) {
       return value==null ? new TagKvData(new byte[0]) :
                new TagKvData(value.getBytes(Charset.defaultCharset()));
    }

    public void addTag(String tagName,String tagValue){
        mtagValues.put(tagName,tagValue);
    }

    public Map<String,String> getTagValues(){
        return mtagValues;
    }

    /**
     * Stores the caller's map itself, so later addTag calls change it.
     */
    public void setTagValues(Map<String, String> tagValues) {
        this.mtagValues = tagValues;
    }

    /**
     * The order follows HashMap iteration, and every Tag's valueType is String.class.
     */
    public Tag[] getTags(){
        Tag[] tags = new Tag[mtagValues.size()];
        int i=0;
        for (Map.Entry<String,String> entry : mtagValues.entrySet()) {
            String tagName = entry.getKey();
            String tagValue = entry.getValue();
            tags[i] = new Tag(tagName,tagValue);
            i++;
        }
        return tags;
    }
}
