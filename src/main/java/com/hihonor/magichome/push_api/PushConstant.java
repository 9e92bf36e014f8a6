/*
 * Declares an empty class that holds no constants or other members.
 */
package com.hihonor.magichome.push_api;

public class PushConstant {
}
