// Stand-in for gdx-pay's OfferType (see b2.d_2).
package com.badlogic.gdx.pay;

public enum OfferType {
    ENTITLEMENT
}
