/*
 * Holds a single op string and nothing else, with no methods or mapping annotations.
 */
package com.hihonor.phoneservice.feedback.entity;

public class DataOperationRequest {
    public String op;
}
