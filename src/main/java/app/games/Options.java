/*
 * Immutable set of three boolean options, created through OptionsBuilder or taken from DEFAULT.
 * The constructor copies the builder's flags, so later setter calls on that builder do not change
 * an Options already built. Equality and the hash both depend on all three flags.
 */
package app.games;

public final class Options {
    private final boolean optionOne;
    private final boolean optionThree;
    private final boolean optionTwo;
    /**
     * Built from a fresh builder, so all three options are false.
     */
    public static final Options DEFAULT = new OptionsBuilder(null).build();

    Options(OptionsBuilder optionsBuilder) {
        this.optionOne = OptionsBuilder.getOptionOne(optionsBuilder);
        this.optionTwo = OptionsBuilder.getOptionTwo(optionsBuilder);
        this.optionThree = OptionsBuilder.getOptionThree(optionsBuilder);
    }

    public static OptionsBuilder builder() {
        return new OptionsBuilder(null);
    }

    public final boolean isOptionThree() {
        return this.optionThree;
    }

    public final boolean isOptionOne() {
        return this.optionOne;
    }

    public final boolean isOptionTwo() {
        return this.optionTwo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class check rather than instanceof; because the class is final, the result
        // is the same.
        if (obj != null && Options.class == obj.getClass()) {
            Options options = (Options) obj;
            return this.optionTwo == options.optionTwo && this.optionOne == options.optionOne && this.optionThree == options.optionThree;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, optionOne true and the others false gives (1*31+0)*31+0 = 961, and all
        // false gives 0.
        return (((((this.optionOne ? 1 : 0) * 31) + (this.optionTwo ? 1 : 0)) * 31) + (this.optionThree ? 1 : 0));
    }
}
