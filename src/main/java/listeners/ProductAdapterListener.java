package listeners;

import common.AppLogger;

/**
 * Told when a subscription row is selected.
 */
public class ProductAdapterListener {

    /**
     * Only logs the position; selecting a row changes no state here.
     */
    public void onProductSelected(int position) {
        AppLogger.log("Product selected :: " + position);
    }
}
