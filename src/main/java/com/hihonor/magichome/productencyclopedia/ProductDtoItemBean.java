/*
 * Plain data holder for one product: id, name, home image, deep link and introduction text,
 * reachable only through its getters and setters.
 */
package com.hihonor.magichome.productencyclopedia;

import androidx.annotation.Keep;

@Keep
public class ProductDtoItemBean {
    private String productId;

    private String productName;

    private String productHomeImage;

    /**
     * Stored as a plain string; nothing here checks its format.
     */
    private String deepLink;
    private String productIntroduce;

    public String getDeepLink() {
        return deepLink;
    }

    public String getProductHomeImage() {
        return productHomeImage;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductIntroduce() {
        return productIntroduce;
    }

    public String getProductName() {
        return productName;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setProductHomeImage(String productHomeImage) {
        this.productHomeImage = productHomeImage;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductIntroduce(String productIntroduce) {
        this.productIntroduce = productIntroduce;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Lists every field except productIntroduce, e.g. ProductDtoItemBean{productId='1',
     * productName='Lamp', productHomeImage='null', deepLink='null'}.
     */
    @Override
    public String toString() {
        return "ProductDtoItemBean{"
                + "productId='" + productId + '\''
                + ", productName='" + productName + '\''
                + ", productHomeImage='" + productHomeImage + '\''
                + ", deepLink='" + deepLink + '\''
                + '}';
    }
}
