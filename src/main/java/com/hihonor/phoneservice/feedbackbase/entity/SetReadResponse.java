/*
 * Declares no fields, so any reply body maps to an empty object.
 */
package com.hihonor.phoneservice.feedbackbase.entity;

public class SetReadResponse {

}
