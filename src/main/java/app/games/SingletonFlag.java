/*
 * Process-wide flag that starts off and can be turned on, but never back off.
 */
package app.games;

public final class SingletonFlag {
	private static final SingletonFlag INSTANCE = new SingletonFlag();
	/**
	 * Volatile, so enable on one thread is seen by isEnabled on any other.
	 */
	private volatile boolean enabled = false;

	SingletonFlag() {
	}

	public static SingletonFlag getInstance() {
		return INSTANCE;
	}

	public final void enable() {
		enabled = true;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
