// Stand-in for gdx-pay's PurchaseManagerConfig (minified b2.e_2): a addOffer (see d_2).
package b2;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    final List<String> offers = new ArrayList<>();

    public void a(c_2 offer) {
        offers.add(offer.identifier);
    }
}
