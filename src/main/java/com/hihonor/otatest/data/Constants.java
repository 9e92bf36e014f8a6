package com.hihonor.otatest.data;

/**
 * Constants
 */
public class Constants {

}
