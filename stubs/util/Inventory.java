/*
 * Stand-in for the in-app billing helper's inventory: with no store here, nothing is owned.
 */
package util;

public class Inventory {

    public Purchase getPurchase(String sku) {
        return null;
    }
}
