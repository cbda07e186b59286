/*
 * Binder interface of result callbacks for games requests. Each method receives a different shape
 * of result: a Status with a string, an int status or error code with a string, one or two
 * DataHolders, snapshot metadata with Contents, or nothing at all.
 */
package app.games;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;

public interface GamesResultCallbacks extends IInterface {
    void onStatusResult(Status status, String extra);

    void onDataFetched(DataHolder dataHolder);

    void onRequestFailed(int errorCode, String message);

    /**
     * The only callback with three Contents arguments, which it receives together with the
     * metadata holder and a name.
     */
    void onSnapshotResolved(DataHolder metadata, String name, Contents contents, Contents originalContents, Contents conflictingContents);

    void onDataChanged(DataHolder dataHolder);

    void onStatusWithId(int status, String extra);

    void onDataSynced(DataHolder dataHolder);

    void onDataNotified(DataHolder dataHolder);

    void onDataRefreshed(DataHolder dataHolder);

    void onDataReceived(DataHolder dataHolder);

    void onContentsLoaded(DataHolder metadata, Contents contents);

    void onDataUpdated(DataHolder dataHolder);

    void onDataLoaded(DataHolder dataHolder);

    void onDataPairLoaded(DataHolder first, DataHolder second);

    void onDone();

    void onDataListLoaded(DataHolder dataHolder);

    void onDataDeleted(DataHolder dataHolder);
}
