// Stand-in for gdx-pay's Information (minified b2.a_2): a getLocalPricing, h UNAVAILABLE (see d_2).
package b2;

public class a_2 {
    public static final a_2 h = new a_2(null);

    private final String localPricing;

    a_2(String localPricing) {
        this.localPricing = localPricing;
    }

    public String a() {
        return localPricing;
    }
}
