/*
 * The name, mobile number and address that getAddress reads and saveAddress writes.
 */
package com.evrofen.netlibrary.model;

public class Address {
    public String name;
    public String mobile;
    public String address;
}
