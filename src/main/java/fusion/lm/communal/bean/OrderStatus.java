/*
 * Gson fills both fields from the server's JSON by field name; there are no setters.
 */
package fusion.lm.communal.bean;

/** The fusion server's status answer: status 1 is success; data carries the result, if any. */
public class OrderStatus {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
