/*
 * The user returned by getUser, login and saveName; balance stays a string.
 */
package com.evrofen.netlibrary.model;

public class Me {
    public String name;
    public String avatar;
    public String username;
    public String balance;
}
