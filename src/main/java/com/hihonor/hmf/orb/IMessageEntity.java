package com.hihonor.hmf.orb;

/**
 * Marks a class whose objects travel between processes as messages.
 */
public interface IMessageEntity {
}
