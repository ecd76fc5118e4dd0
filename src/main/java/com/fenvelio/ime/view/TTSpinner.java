/*
 * A spinner of languages read from the languages_scripts_and_codes string array, where each entry
 * is split on '-' into a code, a display name and a script. The three lists stay index-aligned.
 * The adapter shows the names, and a selection reports the code and name at that index to the
 * callback. selectLanguage moves the selection to a given code, or to the device locale's language
 * when none is given, and falls back to the first entry.
 */
package com.fenvelio.ime.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.fenvelio.intelligent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TTSpinner extends AppCompatSpinner {

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String language, String displayLanguage);
    }

    /**
     * codes, names and scripts are filled together in loadLanguages, so index i in each refers to
     * the same language.
     */
    private final List codes = new ArrayList<>();
    private final List names = new ArrayList<>();
    private final List scripts = new ArrayList<>();

    private ArrayAdapter adapter;
    private OnLanguageSelectedListener callback;
    /**
     * Holds the last language passed through selectLanguage, lowercased and trimmed.
     */
    private String selectedLanguage = "";

    public TTSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSpinner(context);
    }

    private void loadLanguages() {
        codes.clear();
        names.clear();
        scripts.clear();

        String[] supportedLangs = getContext().getResources().getStringArray(R.array.languages_scripts_and_codes);
        if (supportedLangs != null) {
            for (String str : supportedLangs) {
                if (!TextUtils.isEmpty(str)) {

                    // Only entries that split into exactly three non-blank parts are kept, e.g.
                    // "EN-English-Latn" gives code "en", name "English" and script "latn". An
                    // entry with an extra '-' splits into four parts and is dropped.
                    String strings[] = str.split("-");
                    if (strings != null && strings.length == 3
                            && !TextUtils.isEmpty(strings[0].trim())
                            && !TextUtils.isEmpty(strings[1].trim())
                            && !TextUtils.isEmpty(strings[2].trim())) {
                        codes.add(strings[0].toLowerCase().trim());
                        names.add(strings[1].trim());
                        scripts.add(strings[2].trim().toLowerCase());
                    }
                }
            }
        }
    }

    private void setupSpinner(Context context) {
        codes.clear();
        names.clear();
        scripts.clear();

        loadLanguages();

        // The adapter is backed by the names list itself, so its positions match indexes in codes.
        adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, names) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                if (position >= 0 && view != null) {
                    // The open drop-down marks the current selection with the primary color and
                    // white text; other rows are white with black text.
                    view.setBackgroundColor(getSelectedItemPosition() == position
                            ? getContext().getResources().getColor(R.color.md_theme_dark_primary)
                            : getContext().getResources().getColor(R.color.white));
                }

                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(getSelectedItemPosition() == position
                            ? Color.WHITE
                            : Color.BLACK);
                }

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner always shows its text in black.
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTextColor(Color.BLACK);
                return v;
            }
        };

        adapter.setDropDownViewResource(
                android.R.layout.simple_list_item_1);

        setAdapter(adapter);

        // Forward the selected language to the callback
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                if (callback != null) {
                    callback.onLanguageSelected(codes.get(i).toString().trim(), names.get(i).toString().trim());
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    public void selectLanguage(String code) {
        try {
            Locale locale = getContext().getResources().getConfiguration().locale;
            // An empty or null code falls back to the locale's language code, which is then
            // looked up among the codes.
            String language = TextUtils.isEmpty(code) ? locale.getLanguage() : code;
            language = language.trim().toLowerCase();

            selectedLanguage = language;
            // A code not in the list gives -1, so position 0, the first language, is selected.
            int pos = codes.indexOf(language);
            pos = pos >= 0 && pos < scripts.size() ? pos : 0;
            setSelection(pos);
        } catch (Exception e) {
        }

        // Refreshing the adapter redraws the drop-down rows so the highlighted row follows the new
        // selection, even when an exception skipped setSelection.
        adapter.notifyDataSetChanged();
    }

    public void setCallback(OnLanguageSelectedListener callback) {
        this.callback = callback;
    }
}
