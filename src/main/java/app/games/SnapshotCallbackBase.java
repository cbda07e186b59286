/*
 * Supplies an empty body for each snapshot and data callback, so a subclass overrides only the
 * events it handles. Events it leaves alone do nothing. None of these bodies closes the DataHolder
 * it receives.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;

public class SnapshotCallbackBase extends GamesCallbacksStub {

	public SnapshotCallbackBase() {
	}

	/**
	 * SnapshotOpenCallback overrides this to build a snapshot from metadata row 0 and the given
	 * contents.
	 */
	@Override
	public void onContentsLoaded(DataHolder paramDataHolder,
			Contents paramContents) {
	}

	@Override
	public void onDataChanged(DataHolder paramDataHolder) {
	}

	@Override
	public void onDataDeleted(DataHolder paramDataHolder) {
	}

	@Override
	public void onDataFetched(DataHolder paramDataHolder) {
	}

	@Override
	public void onDataListLoaded(DataHolder paramDataHolder) {
	}

	@Override
	public void onDataLoaded(DataHolder paramDataHolder) {
	}

	@Override
	public void onDataNotified(DataHolder paramDataHolder) {
	}

	@Override
	public void onDataPairLoaded(DataHolder paramDataHolder1,
			DataHolder paramDataHolder2) {
	}

	@Override
	public void onDataReceived(DataHolder paramDataHolder) {
	}

	@Override
	public void onDataRefreshed(DataHolder paramDataHolder) {
	}

	/**
	 * SnapshotMetadataCallback overrides this to read the first metadata row.
	 */
	@Override
	public void onDataSynced(DataHolder paramDataHolder) {
	}

	@Override
	public void onDataUpdated(DataHolder paramDataHolder) {
	}

	@Override
	public void onDone() {
	}

	/**
	 * The failure code and message are dropped unless a subclass overrides this.
	 */
	@Override
	public void onRequestFailed(int paramInt, String paramString) {
	}

	/**
	 * SnapshotOpenCallback overrides this to turn two metadata rows and three contents into a
	 * conflict.
	 */
	@Override
	public void onSnapshotResolved(DataHolder paramDataHolder,
			String paramString, Contents paramContents1,
			Contents paramContents2, Contents paramContents3) {
	}

	@Override
	public void onStatusResult(Status paramStatus, String paramString) {
	}

	@Override
	public void onStatusWithId(int paramInt, String paramString) {
	}
}
