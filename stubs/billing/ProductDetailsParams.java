// Stand-in for Google Play Billing's QueryProductDetailsParams: the list of products whose details are asked for.
package billing;

import collections.ListWrapper;

import java.util.List;

public class ProductDetailsParams {
    private final List<ProductItem> productList;

    public ProductDetailsParams(ProductDetailsParamsBuilder builder) {
        this.productList = builder.productList;
    }

    public List<ProductItem> getProductList() {
        return productList;
    }

    public static class ProductDetailsParamsBuilder {
        private ListWrapper<ProductItem> productList;

        public ProductDetailsParamsBuilder setProductList(ListWrapper<ProductItem> productList) {
            this.productList = productList;
            return this;
        }
    }

    public static class ProductItem {
        public final String productId;
        public final String productType;

        private ProductItem(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static class ProductItemBuilder {
            public String productId;
            public String productType;

            public ProductItem build() {
                return new ProductItem(productId, productType);
            }
        }
    }
}
