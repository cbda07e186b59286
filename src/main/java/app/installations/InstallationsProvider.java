/*
 * Returns, as Tasks, an installation ID and an auth token, which can be force-refreshed.
 */
package app.installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.f_2;

public interface InstallationsProvider {

  Task<f_2> getAuthToken(boolean forceRefresh);

  Task<String> getId();
}
