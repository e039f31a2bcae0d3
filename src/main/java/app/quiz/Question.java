/*
 * Holds one quiz question with its options, correct answer, shown-option count and drawable ID,
 * and makes it Parcelable so it can travel in a Bundle or Intent. writeToParcel writes the five
 * strings and then the three ints, and the Parcel constructor reads them back in that same order
 * through the main constructor.
 */
package app.quiz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question with up to four options; answerIndex (1 to 4) is the correct option's position and
 * optionCount (2 to 4) how many options are shown.
 */
public class Question implements Parcelable {
    private final String question;
    private final String option1;
    private final String option2;
    private final String option3;
    private final String option4;
    /**
     * Counted from 1, so the correct option is option1 when this is 1.
     */
    private final int answerIndex;
    private final int optionCount;
    private final int imageRes;

    public Question(String question, String option1, String option2, String option3, String option4,
                    int answerIndex, int optionCount, int imageRes) {
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answerIndex = answerIndex;
        this.optionCount = optionCount;
        this.imageRes = imageRes;
    }

    protected Question(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow the write order in
        // writeToParcel. Reordering either side would shift every later field into the wrong slot.
        this( in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readInt(), in.readInt(), in.readInt() );
    }

    /**
     * Parcelable requires this static field, named CREATOR, to rebuild instances from a Parcel and
     * to allocate arrays of them.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question( in );
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( question );
        dest.writeString( option1 );
        dest.writeString( option2 );
        dest.writeString( option3 );
        dest.writeString( option4 );
        dest.writeInt( answerIndex );
        dest.writeInt( optionCount );
        dest.writeInt( imageRes );
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    /**
     * Counts the non-empty options stored for the question; options after this count are empty
     * strings.
     */
    public int getOptionCount() {
        return optionCount;
    }

    /** A drawable resource ID for ImageView.setImageResource. */
    public int getImageRes() {
        return imageRes;
    }
}
