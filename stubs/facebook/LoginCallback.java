// Stand-in for the Facebook SDK's FacebookCallback (named LoginCallback here); see com.facebook.login.s_2.
package facebook;

import com.facebook.FacebookException;

public interface LoginCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
