package jalteren.marriagedroid.models;

/**
 * A playing card: color 1-4 is the suit, 5/5 the joker card (lamphe) and 6/6 the master card.
 * Its code is the color digit followed by the number (2/12 gives 212), the key of the card images.
 */
public class Card implements Comparable<Card> {
    public int color;
    public int number;

    public Card(int color, int number) {
        this.color = color;
        this.number = number;
    }

    public int code() {
        // Joins the decimal digits: 1/7 gives 17, 5/5 gives 55 and 2/12 gives 212.
        return Integer.parseInt("" + color + number);
    }

    /**
     * Each of these accessors returns the same value as code().
     */
    public int getCode() { return code(); }

    public int getKey() { return code(); }

    public int getId() { return code(); }

    public int getCardId() { return code(); }

    // Sorted by color, then number, so equal cards sit together and each color runs low to high.
    @Override
    public int compareTo(Card other) {
        return color != other.color ? color - other.color : number - other.number;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Card && ((Card) other).color == color && ((Card) other).number == number;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, so equal cards give equal hashes: 2/12 gives 212.
        return color * 100 + number;
    }

    @Override
    public String toString() {
        return color + "/" + number;
    }
}
