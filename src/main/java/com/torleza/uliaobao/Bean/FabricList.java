/*
 * Serializable, read-only pair of a SKU id and its image paths, both kept as Strings.
 */
package com.torleza.uliaobao.Bean;

import java.io.Serializable;

public class FabricList implements Serializable {

    private String skuId;
    private String imagePaths;

    public String getSkuId() {
        return skuId;
    }

    public String getImagePaths() {
        return imagePaths;
    }
}
