/*
 * Declares no members, so the class holds no constants or behaviour.
 */
package com.hihonor.bd.accesscloud;

public class Constants {
}
