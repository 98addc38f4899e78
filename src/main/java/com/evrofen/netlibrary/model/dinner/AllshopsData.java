/*
 * One shop as lists, collections and orders embed it. score is a Number so that whole and decimal
 * values both parse. Gson matches each field name to a JSON key.
 */
package com.evrofen.netlibrary.model.dinner;

import java.util.ArrayList;

public class AllshopsData {
    public int id;
    public String title;
    public Number score;
    public int consumption;
    public String default_image_url;
    public ArrayList<String> images;
    public double latitude;
    public double longtitude;
}
