/*
 * Has no fields, so Gson reads any JSON object into it and drops every key.
 */
package com.evrofen.netlibrary.model.dinner;

public class Collection {
}
