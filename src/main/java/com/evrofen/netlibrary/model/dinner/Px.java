/*
 * One filter group from Px(), with its values as a string-to-string map.
 */
package com.evrofen.netlibrary.model.dinner;

import java.util.Map;

public class Px {
    public Map<String, String> values;
}
