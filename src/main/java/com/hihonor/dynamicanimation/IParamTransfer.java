package com.hihonor.dynamicanimation;

/**
 * Passes a spring parameter (stiffness or damping) of a chain's control spring on to the springs
 * that follow it. The spring chain that applies it is not in the tree, so no call reads a value
 * through it here.
 *
 * @param <T> the type of the parameter
 */
public interface IParamTransfer<T> {
}
