// Stand-in for ironSource's Placement (see IronSource); no member is used.
package com.ironsource.mediationsdk.model;

public class Placement {
}
