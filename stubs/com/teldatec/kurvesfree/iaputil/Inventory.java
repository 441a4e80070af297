// Stand-in for the in-app billing helper's inventory: no store is reached, so nothing is owned.
package com.teldatec.kurvesfree.iaputil;

public class Inventory {

    public boolean hasPurchase(String sku) {
        return false;
    }
}
