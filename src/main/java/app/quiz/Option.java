package app.quiz;

/**
 * A category as the test screen's spinner lists it: its ID in the store and its name.
 */
public class Option {
    /**
     * Holds the category's row ID from the store, not its index in the spinner.
     */
    private final int position;
    private final String text;

    public Option(int position, String text) {
        this.position = position;
        this.text = text;
    }

    /** The category's ID, which getQuestions takes. */
    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    /** The spinner's ArrayAdapter shows this. */
    @Override
    public String toString() {
        return text;
    }
}
