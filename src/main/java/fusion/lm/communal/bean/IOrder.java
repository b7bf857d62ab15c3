/*
 * Gson fills order_id from the answer to PolymerChannelSdk.pay's order request.
 */
package fusion.lm.communal.bean;

/** The fusion server's order for a payment. */
public class IOrder {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
