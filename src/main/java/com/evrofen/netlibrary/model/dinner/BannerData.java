/*
 * A banner: its image URL, its weight kept as a string, and the action behind it.
 */
package com.evrofen.netlibrary.model.dinner;

import com.evrofen.netlibrary.model.ActionData;

public class BannerData {
    public String image_url;
    public String weight;
    private ActionData action;

    public ActionData getAction() {
        return action;
    }
}
