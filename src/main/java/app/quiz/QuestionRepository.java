package app.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import gr.lansania.testFORTIGO.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's question store: categories and their questions in SQLite, filled on first use from
 * res/raw/questions.txt. There a line with one field names a category, and each line after it is
 * one of that category's questions: question|option1|option2|option3|option4|answer|image, with
 * options 3 and 4 left empty when the question has fewer and the image a drawable's name.
 */
public class QuestionRepository extends SQLiteOpenHelper {
    private static QuestionRepository instance;

    private final Context context;

    private QuestionRepository(Context context) {
        // onCreate fills the tables only when the database file is first created, so later edits
        // to questions.txt do not reach an existing database.
        super( context, "testFORTIGO.db", null, 1 );
        this.context = context;
    }

    /** One instance for the app, kept on the application context. */
    public static synchronized QuestionRepository getInstance(Context context) {
        if (instance == null) {
            // The application context, so the static instance keeps no activity alive.
            instance = new QuestionRepository( context.getApplicationContext() );
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL( "CREATE TABLE categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)" );
        db.execSQL( "CREATE TABLE questions (_id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT NOT NULL,"
                + " option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT, answer_nr INTEGER,"
                + " option_count INTEGER, image TEXT, category_id INTEGER REFERENCES categories(_id))" );

        try (BufferedReader reader = new BufferedReader( new InputStreamReader(
                context.getResources().openRawResource( R.raw.questions ), StandardCharsets.UTF_8 ) )) {
            long categoryID = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                // A limit of -1 keeps empty fields at the end, so fields[6] exists even when the
                // image is empty.
                String[] fields = line.split( "\\|", -1 );
                ContentValues values = new ContentValues();
                // A one-field line starts a category. Questions before the first one keep
                // categoryID 0, which no category has, because AUTOINCREMENT starts at 1.
                if (fields.length == 1) {
                    values.put( "name", fields[0] );
                    categoryID = db.insertOrThrow( "categories", null, values );
                    continue;
                }
                values.put( "question", fields[0] );
                int optionCount = 0;
                for (int i = 1; i <= 4; i++) {
                    values.put( "option" + i, fields[i] );
                    // Counts non-empty options wherever they sit. For example, q|a|b|||2|img gives
                    // 2.
                    if (!fields[i].isEmpty()) {
                        optionCount++;
                    }
                }
                // A non-numeric answer throws NumberFormatException. onCreate runs in
                // SQLiteOpenHelper's transaction, so nothing is kept and the next open tries
                // again.
                values.put( "answer_nr", Integer.parseInt( fields[5] ) );
                values.put( "option_count", optionCount );
                values.put( "image", fields[6] );
                values.put( "category_id", categoryID );
                db.insertOrThrow( "questions", null, values );
            }
        } catch (IOException e) {
            // onCreate cannot declare IOException, so it leaves unchecked and the database stays
            // uncreated.
            throw new UncheckedIOException( e );
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }

    /** Every category, each with its ID as the option's position. */
    public List<Option> getCategories() {
        List<Option> categories = new ArrayList<>();
        // Ordering by _id keeps the order of the file.
        try (Cursor c = getReadableDatabase().rawQuery( "SELECT _id, name FROM categories ORDER BY _id", null )) {
            while (c.moveToNext()) {
                categories.add( new Option( c.getInt( 0 ), c.getString( 1 ) ) );
            }
        }
        return categories;
    }

    /** All questions of the category with this ID, in stored order. */
    public ArrayList<Question> getQuestions(int categoryID) {
        ArrayList<Question> questions = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery( "SELECT question, option1, option2, option3, option4,"
                + " answer_nr, option_count, image FROM questions WHERE category_id = ? ORDER BY _id",
                new String[]{ String.valueOf( categoryID ) } )) {
            while (c.moveToNext()) {
                // getIdentifier returns 0 when no drawable has that name.
                int imageRes = context.getResources().getIdentifier( c.getString( 7 ), "drawable",
                        context.getPackageName() );
                questions.add( new Question( c.getString( 0 ), c.getString( 1 ), c.getString( 2 ),
                        c.getString( 3 ), c.getString( 4 ), c.getInt( 5 ), c.getInt( 6 ), imageRes ) );
            }
        }
        return questions;
    }
}
