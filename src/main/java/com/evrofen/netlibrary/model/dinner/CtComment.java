/*
 * One page of comments from CtComment or ctCommentWithUrl, with next_page_url.
 */
package com.evrofen.netlibrary.model.dinner;

import java.util.List;

public class CtComment {
    public List<CtCommentDet> data;
    public String next_page_url;
}
