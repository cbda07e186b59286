/*
 * Maps an OfferType to the billing product-type string: SUBSCRIPTION becomes "subs", and every
 * other value becomes "inapp".
 */
package com.badlogic.gdx.pay.android.googleplay.billing.converter;

import com.badlogic.gdx.pay.OfferType;

public class OfferToInAppPurchaseConverter
{
  public static String convertOfferType(OfferType offerType)
  {
    // A null offerType throws NullPointerException here, because equals is called on the argument.
    if (offerType.equals(OfferType.SUBSCRIPTION)) {
      return "subs";
    }
    return "inapp";
  }
}
