/*
 * Callback that reports a product choice as an int position, passed as bottomPosition.
 */
package com.hihonor.magichome.productencyclopedia;

public interface IProductEncylopedia {
    void onProductSelected(int bottomPosition);
}
