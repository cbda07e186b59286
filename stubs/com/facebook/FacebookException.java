// Stand-in for the Facebook SDK's FacebookException (see AccessToken).
package com.facebook;

public class FacebookException extends RuntimeException {
}
