/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorbebex.media_store;

public class BR {
  
}
