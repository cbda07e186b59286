/*
 * Abstract games client binder that adds nothing to GamesClientStub.
 */
package app.games;

public abstract class GamesClientImpl extends GamesClientStub {
}
