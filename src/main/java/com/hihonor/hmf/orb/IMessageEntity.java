package com.hihonor.hmf.orb;

/**
 * Declares no methods, so implementing it adds no obligations to a class.
 */
public interface IMessageEntity {
}
