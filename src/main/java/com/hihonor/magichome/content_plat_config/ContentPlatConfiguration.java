/*
 * Public class with an empty body and no members.
 */
package com.hihonor.magichome.content_plat_config;

public class ContentPlatConfiguration {
}
