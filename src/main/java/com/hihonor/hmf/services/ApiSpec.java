package com.hihonor.hmf.services;

/**
 * Describes one API a module exports.
 */
public class ApiSpec {
}
