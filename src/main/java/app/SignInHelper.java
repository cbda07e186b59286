/*
 * Connects the game to Google Play Games: sign-in checks, two leaderboards, cloud saves of
 * Settings, and a share intent. Results go back to a GamesListener as integer codes or as objects,
 * and each callback is guarded against a null listener. Saves and loads open the same named
 * snapshot and store Settings as JSON through one shared Gson. Picking a save happens in two
 * steps: showSavedGames launches the picker, and the host activity must forward the result to
 * onActivityResult, which reads the listener stored by showSavedGames.
 */
package app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Random;

import jalteren.marriagedroid.models.Settings;

import listeners.GamesListener;
import app.ads.consent.SettingsController;
import com.badlogic.gdx.Gdx;

public class SignInHelper implements SettingsController {
    private final Activity activity;
    /**
     * Shared by saveGame and loadSavedGame so both use the same JSON mapping for Settings.
     */
    private final Gson gson;
    /**
     * Set only by showSavedGames; read only when onActivityResult handles request code 9004.
     */
    private GamesListener callback;

    public SignInHelper(Activity activity) {
        this.activity = activity;
        gson = new Gson();
    }

    private static void notifySignInResult( GamesListener callback, Task<AuthenticationResult> task) {
        // Short-circuit evaluation means getResult is called only on a successful task. The result
        // counts as signed in only when isAuthenticated() also returns true.
        boolean result = task.isSuccessful() && task.getResult().isAuthenticated() ;
        if (!result) {
            if (callback != null)
                callback.showLeaderboard(2);
        } else {
            if (callback != null)
                callback.showLeaderboard(1);
        }
    }

    @Override
    public void shareText(String referralTag) {
        // Builds a plain-text ACTION_SEND intent whose message ends with the room code, and starts
        // it straight away without a chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,"Hi! Please join me marriage card game private room with room code: "+referralTag);
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);
    }

    @Override
    public void checkSignIn(GamesListener callback) {
        // Reports through notifySignInResult: code 1 on success, 2 otherwise.
        PlayGames.getGamesSignInClient(activity).isAuthenticated()
                .addOnCompleteListener(task -> notifySignInResult(callback, task));
    }

    @Override
    public void loadSavedGame(String gameName, GamesListener callback) {
        // Opened with createIfNotFound true, so a missing save is created rather than reported as
        // an error; the third argument is the conflict policy.
        final SnapshotsClient snapshotsClient =
                PlayGames.getSnapshotsClient(activity);

        final Task<SnapshotsClient.DataOrConflict<com.google.android.gms.games.snapshot.Snapshot>> task =
                snapshotsClient.open(gameName, true , 3);
        task.addOnFailureListener( new OnFailureListener() {
            @Override
            public void onFailure( Exception e) {
                // On failure the game gets onSettings(null), the same value it gets when there is
                // no save data.
                Gdx.app.log("GPGames_ANdroid", "Failure to get data" + e.getMessage());
                e.printStackTrace();
                if (callback != null) {
                    callback.onSettings(null);
                }
            }
        }).continueWith(new Continuation<SnapshotsClient.DataOrConflict<com.google.android.gms.games.snapshot.Snapshot>, byte[]>() {
            @Override
            public byte[] then( Task<SnapshotsClient.DataOrConflict<com.google.android.gms.games.snapshot.Snapshot>> task) {
                Snapshot snapshot = task.getResult().getData();

                try {
                    // A snapshot that has just been created reads as empty, so "no save yet" also
                    // ends in onSettings(null).
                    byte[] mSaveGameData = snapshot.getSnapshotContents().readFully();
                    if (mSaveGameData != null && mSaveGameData.length != 0) {
                        // Decodes with the platform default charset, the same one saveGame
                        // uses when writing.
                        Settings result = gson.fromJson(new String(mSaveGameData), Settings.class);
                        if (callback != null)
                            callback.onSettings(result);
                    } else {
                        if (callback != null)
                            callback.onSettings(null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onSettings(null);
                } finally {
                    // Loading never changes the snapshot, so it is discarded and closed on every
                    // path, including after an IOException.
                    snapshotsClient.discardAndClose(snapshot);
                }
                // The continuation's return value is unused; the listener is the only output.
                return null;
            }

        });
    }

    @Override
    public void showSavedGames(GamesListener callback) {
        // Kept for onActivityResult, which reports the player's choice after the picker closes.
        this.callback = callback;
        final int MAX_SNAPSHOT_RESULTS = 5;
        // Arguments: the title, allowAddButton true and allowDelete true, with at most
        // MAX_SNAPSHOT_RESULTS saves listed.
        PlayGames.getSnapshotsClient(activity).getSelectSnapshotIntent(
                        "Your Saved Games", true,
                        true, MAX_SNAPSHOT_RESULTS)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess( Intent intent) {
                        try {
                            // 9004 must match the request code checked in onActivityResult. If no
                            // activity can handle the intent, onGooglePlayGamesNotFound is called instead.
                            activity.startActivityForResult(intent, 9004);
                        } catch (ActivityNotFoundException e) {
                            if (callback != null) {
                                callback.onGooglePlayGamesNotFound();
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            // Failing to build the picker intent is reported the same way as having no activity to
            // show it.
            @Override
            public void onFailure( Exception e) {
                if (callback != null) {
                    callback.onGooglePlayGamesNotFound();
                }
            }
        })
        ;
    }

    @Override
    public void signIn(GamesListener callback) {
        // onSignInResult codes: 1 on success with isAuthenticated() true, 2 when cancelled, 3 on
        // failure or isAuthenticated() false.
        PlayGames.getGamesSignInClient(activity).signIn()
                .addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        if (callback!=null)
                            callback.onSignInResult(2);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure( Exception e) {
                if (callback!=null)
                    callback.onSignInResult(3);
            }
        }).addOnSuccessListener(new OnSuccessListener<AuthenticationResult>() {
            @Override
            public void onSuccess( AuthenticationResult result) {
                if (result.isAuthenticated()) {
                    if (callback!=null)
                        callback.onSignInResult(1);
                } else {
                    if (callback!=null)
                        callback.onSignInResult(3);
                }
            }
        });
    }

    @Override
    public void submitCoins(int value) {
        // Exceptions from submitting are caught and dropped, so callers get no sign that a
        // submission failed.
        try {
            PlayGames.getLeaderboardsClient(activity).submitScore(activity.getString(LeaderboardIds.coins), value);
        } catch (Exception e) {
        }
    }

    @Override
    public void showCoinsLeaderboard(GamesListener callback){
        PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(
                        activity.getString(LeaderboardIds.coins))
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        try {
                            // Request code 9003 is not handled by onActivityResult, so nothing is
                            // reported once the leaderboard closes.
                            activity.startActivityForResult(intent, 9003);
                        } catch (ActivityNotFoundException e) {
                            if (callback != null) {
                                callback.onGooglePlayGamesNotFound();
                            }

                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure( Exception e) {
                if (callback != null) {

                    callback.onGooglePlayGamesNotFound();
                }
            }
        });
    }

    @Override
    public void showLevelLeaderboard(GamesListener callback) {
        PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(activity.getString(LeaderboardIds.level)).addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                try {
                    // Uses request code 9002, which onActivityResult also does not handle.
                    activity.startActivityForResult(intent, 9002);
                } catch (ActivityNotFoundException e) {
                    if (callback != null) {
                        callback.onGooglePlayGamesNotFound();
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onGooglePlayGamesNotFound();
                }
            }
        });
    }

    @Override
    public void submitAverage(int value) {
        try {
            // Scores go to the level leaderboard, the same one that showLevelLeaderboard opens.
            PlayGames.getLeaderboardsClient(activity).submitScore(activity.getString(LeaderboardIds.level), value);
        } catch (Exception e) {
        }
    }

    @Override
    public void saveGame(Settings settingsToSave, String gameName) {
        final SnapshotsClient snapshotsClient =
                PlayGames.getSnapshotsClient(activity);

        // Same open arguments as loadSavedGame, so a later load reads this snapshot back.
        Task<SnapshotsClient.DataOrConflict<com.google.android.gms.games.snapshot.Snapshot>> task =
                snapshotsClient.open(gameName, true,
                        3);

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure( Exception e) {
                Gdx.app.log("GPGames_ANdroid", "Failure to get data" + e.getMessage());
                e.printStackTrace();
            }
        }).continueWith(new Continuation<SnapshotsClient.DataOrConflict<com.google.android.gms.games.snapshot.Snapshot>, Object>() {
            @Override
            public Object then( Task<SnapshotsClient.DataOrConflict<com.google.android.gms.games.snapshot.Snapshot>> task) {
                Snapshot snapshot = task.getResult().getData();


                // The data is null when the open result is a conflict; in that case nothing is
                // written.
                if (snapshot == null) {
                    return null;
                }
                try {
                    // Only gamesPlayed and selfCoins are copied into a fresh Settings, so other
                    // fields of settingsToSave are not stored and come back with their default
                    // values after a load.
                    Settings saveGame = new Settings();
                    saveGame.gamesPlayed = settingsToSave.gamesPlayed;
                    saveGame.selfCoins = settingsToSave.selfCoins;

                    String jsonObj = gson.toJson(saveGame);
                    // Written with the platform default charset, matching the decoding in
                    // loadSavedGame.
                    snapshot.getSnapshotContents().writeBytes(jsonObj.getBytes());

                    SnapshotMetadataChange metadataChange =
                            new SnapshotMetadataChange.Builder()
                                    .setDescription("marriage saved game")
								.build();
                    // Writes the contents together with the description; if an earlier step
                    // throws, the catch discards the changes instead.
                    snapshotsClient.commitAndClose(snapshot, metadataChange);

                } catch (Exception e) {
                    e.printStackTrace();
                    Gdx.app.log("GPGames_ANdroid", e.getLocalizedMessage());
                    snapshotsClient.discardAndClose(snapshot);
                }
                return null;

            }
        });

    }

    /**
     * The host activity must call this from its own onActivityResult. Only code 9004 with non-null
     * data is handled, and resultCode is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9004
				&& data != null) {
            if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
                // An existing save was picked: its unique name is reported with code 5.
                com.google.android.gms.games.snapshot.SnapshotMetadata snapshotMetadata =
                        data.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
                String currentSaveName = snapshotMetadata.getUniqueName();
                if (callback != null) {
                    callback.onSaveGameResult(currentSaveName, 5);
                }
            } else if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")) {
                Random rng = new Random();
                // A new save was requested: the name is "snapshot" followed by a uniformly random
                // value in [0, 2^281) written in base 13, which is at most 76 digits. It is
                // reported with code 4. When neither extra is present, nothing is reported.
                String currentSaveName = "snapshot"+new BigInteger(281, rng).toString(13);
                if (callback != null) {
                    callback.onSaveGameResult(currentSaveName, 4);
                }
            }
        }
    }

}
