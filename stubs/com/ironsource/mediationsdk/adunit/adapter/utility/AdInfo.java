// Stand-in for ironSource's AdInfo (see IronSource); no member is used.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
