/*
 * A recommended shop from loadShops: id, title, default image and image list.
 */
package com.evrofen.netlibrary.model.dinner;

import java.util.List;

public class RecommendShops {
    public int id;
    public String title;
    public String default_image_url;
    public List<String> images;

    public String getTitle() {
        return title;
    }
}
