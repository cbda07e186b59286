// Stand-in for ironSource's IronSourceError (see IronSource); no member is used.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
