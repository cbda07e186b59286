// Stand-in for gdx-pay's Offer (minified b2.c_2): e setType, d setIdentifier (see d_2).
package b2;

import com.badlogic.gdx.pay.OfferType;

public class c_2 {
    String identifier;

    public c_2 e(OfferType type) {
        return this;
    }

    public c_2 d(String identifier) {
        this.identifier = identifier;
        return this;
    }
}
