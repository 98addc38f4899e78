/*
 * One getOrders row: the dinner time, the status as display text, the creation time, the shop name
 * and the embedded shop.
 */
package com.evrofen.netlibrary.model.dinner;

public class OrderListData {
    public int id;
    public String dinner_time;
    public String status_text;
    public String created_at;
    public String merchant_name;
    private AllshopsData merchant;

    public AllshopsData getMerchant() {
        return merchant;
    }
}
