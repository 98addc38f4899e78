/*
 * A dish as ShopDet lists it; image is its only field.
 */
package com.evrofen.netlibrary.model.dinner;

public class Dishes {
    public String image;
}
