/*
 * Stores words in one table tagged with a locale, and every query and write of an instance is
 * filtered to its own locale, so several locales can share a file. Since addWord deletes before it
 * inserts, a word added through it appears at most once per locale.
 */
package dictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A SQLite file of user words with their frequency, one locale per instance.
 */
public class DictionaryDatabase extends SQLiteOpenHelper {

    private static final String TABLE_WORDS = "words";
    private final String lang;

    public DictionaryDatabase(Context context, String dbFileName, String lang) {
        super(context, dbFileName, null, 1);
        this.lang = lang;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // word has no unique constraint; uniqueness per locale comes from addWord deleting first.
        db.execSQL("CREATE TABLE " + TABLE_WORDS
                + " (_id INTEGER PRIMARY KEY, word TEXT, frequency INTEGER, locale TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<String> loadWords() {
        List<String> words = new ArrayList<>();
        // try-with-resources closes the cursor; rows come most frequent first, e.g. frequencies 9,
        // 5, 2.
        try (Cursor cursor = getReadableDatabase().query(TABLE_WORDS, new String[]{"word"}, "locale=?",
                new String[]{lang}, null, null, "frequency DESC")) {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        }
        return words;
    }

    public void addWord(String word, int frequency) {
        // Re-adding replaces the frequency: addWord("hi", 5) then addWord("hi", 9) leaves one row
        // with 9.
        deleteWord(word);
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("frequency", frequency);
        values.put("locale", lang);
        getWritableDatabase().insert(TABLE_WORDS, null, values);
    }

    public void deleteWord(String word) {
        getWritableDatabase().delete(TABLE_WORDS, "word=? AND locale=?", new String[]{word, lang});
    }
}
