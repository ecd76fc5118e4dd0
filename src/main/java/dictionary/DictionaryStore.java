/*
 * Wraps one DictionaryDatabase that is created on first use through the subclass's factory and
 * reused until close; every word call delegates to it for the store's language.
 */
package dictionary;

import android.content.Context;

import java.util.List;

/**
 * A user dictionary kept in a database the subclass creates: it loads, adds and deletes words.
 */
public abstract class DictionaryStore {

    private final String dictionaryName;
    protected final Context context;
    private final String lang;
    private DictionaryDatabase database;

    protected DictionaryStore(String dictionaryName, Context context, String lang) {
        this.dictionaryName = dictionaryName;
        this.context = context;
        this.lang = lang;
    }

    /**
     * Called with the lang given to the constructor; dictionaryName is not passed.
     */
    protected abstract DictionaryDatabase createDatabase(String lang);

    /**
     * Also reopens after close(), which nulls the field, so the store stays usable.
     */
    private DictionaryDatabase getDatabase() {
        if (database == null) {
            database = createDatabase(lang);
        }
        return database;
    }

    public String getDictionaryName() {
        return dictionaryName;
    }

    public List<String> loadWords() {
        return getDatabase().loadWords();
    }

    public void addWord(String word, int frequency) {
        getDatabase().addWord(word, frequency);
    }

    public void deleteWord(String word) {
        getDatabase().deleteWord(word);
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
