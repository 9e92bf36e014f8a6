/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorbebex.react;

public class HonorReactModule {
  
}
