/*
 * One page of shops from SearchCg, searchShops or allshopWithUrl, with next_page_url next to the
 * list.
 */
package com.evrofen.netlibrary.model.dinner;

import java.util.List;

public class AllShops {
    public List<AllshopsData> data;
    public String next_page_url;
}
