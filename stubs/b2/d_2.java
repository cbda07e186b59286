// Stand-in for gdx-pay's PurchaseManager with Google Play billing behind it (minified b2.*; the
// Android billing backend is not served on Maven Central): c installed, e install, b getInformation,
// d purchase, g purchaseRestore. Nothing is on sale, paid for or owned unless a test sets it, so a
// product's price is unavailable, a purchase is cancelled unpaid and a restore finds no purchase.
package b2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class d_2 {
    // The store's price per product on sale, the products the user pays for in the store's purchase
    // sheet, and the products the account owns; only a test sets them.
    public static final Map<String, String> prices = new HashMap<>();
    public static final Set<String> paying = new HashSet<>();
    public static final Set<String> owned = new HashSet<>();

    private f_2 observer;
    private e_2 config;

    public boolean c() {
        return observer != null;
    }

    public void e(f_2 observer, e_2 config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
        observer.e();
    }

    public a_2 b(String identifier) {
        String price = prices.get(identifier);
        return price == null || !config.offers.contains(identifier) ? a_2.h : new a_2(price);
    }

    public void d(String identifier) {
        if (b(identifier) == a_2.h) {
            observer.b(new IllegalStateException("Product not available: " + identifier));
            return;
        }
        if (!paying.contains(identifier)) {
            observer.f();
            return;
        }
        owned.add(identifier);
        observer.c(new g_2());
    }

    public void g() {
        List<g_2> transactions = new ArrayList<>();
        for (String identifier : config.offers) {
            if (owned.contains(identifier)) {
                transactions.add(new g_2());
            }
        }
        observer.a(transactions.toArray(new g_2[0]));
    }
}
