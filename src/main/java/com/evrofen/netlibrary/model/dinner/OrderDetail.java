/*
 * One order as getOrderDetail returns it. need_box and box_hall are booleans here, while the Order
 * call sends them as ints. status is numeric, and merchant_message is kept separate from the
 * user's message.
 */
package com.evrofen.netlibrary.model.dinner;

public class OrderDetail {
    public int merchant_id;
    public String dinner_time;
    public String message;
    public int people_number;
    public String mobile;
    public boolean need_box;
    public boolean box_hall;
    public int status;
    public String merchant_message;
}
