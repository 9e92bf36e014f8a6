package com.melmerix.aroute_extension.service;

/**
 * service should implements IService
 */
public interface IService {
}
