/*
 * One getCollections entry: the shop's id and the embedded shop.
 */
package com.evrofen.netlibrary.model.dinner;

public class AllCollectionData {
    public int merchant_id;
    private AllshopsData merchant;

    public AllshopsData getMerchant() {
        return merchant;
    }
}
