/*
 * Builds tag equality conditions and exposes them as a Tag array.
 */
package com.hihonor.kvdatabase;

public interface Query {
    Query equel(String targetTag,String targetVale);

    Tag[] getTagConditions();
}
