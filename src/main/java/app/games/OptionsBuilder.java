/*
 * Mutable builder for Options. All three flags start false, each setter returns the builder for
 * chaining, and build copies the current flags into a new Options.
 */
package app.games;

public final class OptionsBuilder {
    private boolean optionOne = false;
    private boolean optionTwo = false;
    private boolean optionThree = false;

    OptionsBuilder(Object artMethod) {
    }

    /**
     * These static accessors let the Options constructor read the builder's private flags.
     */
    static boolean getOptionThree(OptionsBuilder optionsBuilder) {
        return optionsBuilder.optionThree;
    }

    static boolean getOptionOne(OptionsBuilder optionsBuilder) {
        return optionsBuilder.optionOne;
    }

    static boolean getOptionTwo(OptionsBuilder optionsBuilder) {
        return optionsBuilder.optionTwo;
    }

    /**
     * Each setter sets its option to the given value.
     */
    public final OptionsBuilder setOptionThree(boolean b) {
        this.optionThree = b;
        return this;
    }

    public final OptionsBuilder setOptionOne(boolean b) {
        this.optionOne = b;
        return this;
    }

    public final OptionsBuilder setOptionTwo(boolean b) {
        this.optionTwo = b;
        return this;
    }

    /**
     * Each call returns a new Options, so one builder can produce several differing instances as
     * its flags change.
     */
    public final Options build() {
        return new Options(this);
    }
}
