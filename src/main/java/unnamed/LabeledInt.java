package unnamed;

/**
 * Holds a string key together with a count.
 */
public final class LabeledInt {

    /**
     * Both fields are final. text is stored without any null check.
     */
    public final String text;
    public final int count;

    public LabeledInt(String text, int count) {
        this.text = text;
        this.count = count;
    }

}
