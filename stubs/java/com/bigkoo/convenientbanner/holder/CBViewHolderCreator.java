/*
 * Stands in for ConvenientBanner's CBViewHolderCreator (com.bigkoo.convenientbanner.holder).
 * A small stand-in written for this project: ConvenientBanner asks it for a new holder per page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
