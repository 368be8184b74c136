/*
 * Read-only view of a bid answer: the price, the markup and the win and loss notice URLs. There
 * are no setters, so each field stays null or 0.0 until something outside this class fills it.
 */
package bidding;

/** The bid server's answer to a BidRequest (filled by the host, e.g. from JSON). */
public class BidResult {
    // the ad markup the SDK loads
    private String payLoad;
    private double price;
    // win and loss notice urls
    private String nurl;
    private String lurl;

    public String getPayLoad() {
        return payLoad;
    }

    public double getPrice() {
        return price;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }
}
