package com.hihonor.mbbconnect.entity.fitnessservice;

/**
 * set user physical information module
 */
public class UserPhysicalInformationReqEntity {
}
