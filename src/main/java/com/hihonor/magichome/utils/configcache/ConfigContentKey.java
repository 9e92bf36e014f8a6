/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.hihonor.magichome.utils.configcache;

public class ConfigContentKey {
}
