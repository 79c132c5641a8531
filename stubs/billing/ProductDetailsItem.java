// Stand-in for Google Play Billing's ProductDetails: a product's id, type, display name and price.
package billing;

public class ProductDetailsItem {
    public final String productId;
    public final String productType;
    public final String name;
    public final String price;

    public ProductDetailsItem(String productId, String productType, String name, String price) {
        this.productId = productId;
        this.productType = productType;
        this.name = name;
        this.price = price;
    }
}
