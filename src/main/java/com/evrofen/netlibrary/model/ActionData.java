/*
 * The action a banner or message carries: a type string and a target string.
 */
package com.evrofen.netlibrary.model;

public class ActionData {
    public String type;
    public String target;
}
