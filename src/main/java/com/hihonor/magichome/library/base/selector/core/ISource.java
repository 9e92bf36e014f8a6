/*
 * Requires a source to report how many of its items are selected.
 */
package com.hihonor.magichome.library.base.selector.core;

public interface ISource<T> {
  int countSelected();
}
