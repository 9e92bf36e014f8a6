/*
 * Stand-in for the white-box crypto SDK's key types.
 */
package com.hihonor.platform.security.whitebox.openapi;

public enum TypeEnum {
    TYPE_LOCAL_MASTER_KEY
}
