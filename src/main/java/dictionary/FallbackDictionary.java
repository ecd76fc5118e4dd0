/*
 * Supplies DictionaryStore with the name "FallbackUserDictionary" and a DictionaryDatabase kept in
 * file fallback.db for the given language.
 */
package dictionary;

import android.content.Context;

public class FallbackDictionary extends DictionaryStore {

    public FallbackDictionary(Context context, String lang) {
        super("FallbackUserDictionary", context, lang);
    }

    @Override
    protected DictionaryDatabase createDatabase(String lang) {
        return new DictionaryDatabase(this.context, "fallback.db", lang);
    }
}
