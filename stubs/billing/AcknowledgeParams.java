// Stand-in for the billing library's acknowledge parameters: carries the token of the purchase to acknowledge.
package billing;

public class AcknowledgeParams {
    public String purchaseToken;

    public static class AcknowledgeParamsBuilder {
        public AcknowledgeParamsBuilder() {
        }
    }
}
