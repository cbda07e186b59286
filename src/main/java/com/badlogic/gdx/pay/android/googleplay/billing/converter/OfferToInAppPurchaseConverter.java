package com.badlogic.gdx.pay.android.googleplay.billing.converter;

import com.badlogic.gdx.pay.d_2;

public class OfferToInAppPurchaseConverter
{
  public static String convertOfferType(d_2 offerType)
  {
    // A null offerType throws here, and every type other than SUBSCRIPTION, including any added
    // later, maps to "inapp".
    if (offerType.equals(d_2.SUBSCRIPTION)) {
      return "subs";
    }
    return "inapp";
  }
}
