// Stand-in for the in-app billing helper's inventory: the SKUs owned when it was queried.
package com.teldatec.kurvesfree.iaputil;

import java.util.Set;

public class Inventory {
    private final Set<String> owned;

    Inventory(Set<String> owned) {
        this.owned = owned;
    }

    public boolean hasPurchase(String sku) {
        return owned.contains(sku);
    }
}
