/*
 * A coupon's title and its expiry, kept as the server's string.
 */
package com.evrofen.netlibrary.model;

public class Coupon {
    public String title;
    public String expired_at;
}
