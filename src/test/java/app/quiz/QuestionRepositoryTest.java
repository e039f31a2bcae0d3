/*
 * Checks QuestionRepository against the bundled questions file under Robolectric. It covers the
 * number of categories, each category's question count, one question's fields, drawable lookup,
 * and a Parcel round trip of a stored question.
 */
package app.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionRepositoryTest {
    /**
     * The first query opens the database, which creates the tables and loads the raw file through
     * onCreate.
     */
    private final QuestionRepository repository = QuestionRepository.getInstance( RuntimeEnvironment.getApplication() );

    @Test
    public void categoryPositionsAnswerWithTheirQuestions() {
        List<Option> categories = repository.getCategories();
        assertEquals( 2, categories.size() );
        // The option's position is the category's database ID, so it can be passed straight to
        // getQuestions.
        assertEquals( 10, repository.getQuestions( categories.get( 0 ).getPosition() ).size() );
        List<Question> second = repository.getQuestions( categories.get( 1 ).getPosition() );
        assertEquals( 4, second.size() );
        assertEquals( "Επιτρέπεται να ξεπεράσει το φορτίο το μέγιστο επιτρεπόμενο βάρος του οχήματος;",
                second.get( 1 ).getQuestion() );
        assertEquals( 2, second.get( 1 ).getOptionCount() );
        assertEquals( 2, second.get( 1 ).getAnswerIndex() );
        for (Question question : second) {
            // getIdentifier returns 0 for a name with no matching drawable, so this shows that
            // every image name in the category resolved.
            assertNotEquals( 0, question.getImageRes() );
        }
    }

    @Test
    public void questionSurvivesParcel() {
        Question question = repository.getQuestions( repository.getCategories().get( 1 ).getPosition() ).get( 3 );
        Parcel parcel = Parcel.obtain();
        question.writeToParcel( parcel, 0 );
        // Rewinds to the start so createFromParcel reads the fields from the first one written,
        // not from past the end.
        parcel.setDataPosition( 0 );
        Question copy = Question.CREATOR.createFromParcel( parcel );
        parcel.recycle();

        assertEquals( question.getQuestion(), copy.getQuestion() );
        assertEquals( question.getOption1(), copy.getOption1() );
        assertEquals( question.getOption2(), copy.getOption2() );
        assertEquals( question.getOption3(), copy.getOption3() );
        // The fourth option is compared with the expected text, and answer 4 with count 4, so the
        // test also shows a full four-option question survives.
        assertEquals( "Σταματά με ασφάλεια και το ασφαλίζει ξανά", copy.getOption4() );
        assertEquals( 4, copy.getAnswerIndex() );
        assertEquals( 4, copy.getOptionCount() );
        assertEquals( question.getImageRes(), copy.getImageRes() );
    }
}
