/*
 * Empty class that declares no binding identifiers or other members.
 */
package com.hihonor.magichome.help_feedback_api;

public class BR {
}
