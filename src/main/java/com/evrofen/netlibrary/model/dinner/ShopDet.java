/*
 * A shop's full detail from loadShop: score, spend per person, special offer, address, phone,
 * hours, dishes and coordinates. It also holds a nested category with title as its only field.
 * Gson fills the private category field by reflection, and getCategory is the only way to read it.
 */
package com.evrofen.netlibrary.model.dinner;

import java.util.List;

public class ShopDet {
    public String title;
    public double score;
    public int consumption;
    public String default_image_url;
    public String special_offer;
    public String address;
    public String phone;
    public String hours;
    public List<Dishes> dishes;
    public double latitude;
    public double longtitude;
    private Category category;

    public Category getCategory() {
        return category;
    }

    public static class Category {
        public String title;
    }
}
