package com.hihonor.operation;

/**
 * BR
 */
public class BR {
}
