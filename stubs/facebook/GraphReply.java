// Stand-in for the Facebook SDK's GraphResponse (named GraphReply here); see com.facebook.GraphRequest.
package facebook;

import com.facebook.FacebookRequestError;

public class GraphReply {
    private final FacebookRequestError error;

    public GraphReply(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
