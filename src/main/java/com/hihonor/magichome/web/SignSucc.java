/*
 * Declares SignSucc, a class with no fields or methods.
 */
package com.hihonor.magichome.web;

public class SignSucc {}
