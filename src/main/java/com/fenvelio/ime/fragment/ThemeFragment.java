/*
 * Lists every keyboard theme as a live keyboard preview and saves the one tapped. onCreateView
 * returns a RecyclerView built in code with a ThemeAdapter. The adapter reads all themes once from
 * KeyboardThemeFactory and reuses LanguageAdapter's row layout and holder. Each bound row draws
 * the first enabled language keyboard in that row's theme, labels it with the theme name and marks
 * the enabled theme. A tap stores the theme id and rebinds all rows. invoke keeps a theme-effects
 * flag in the arguments.
 */
package com.fenvelio.ime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.ime.base.GlobalApp;
import com.fenvelio.ime.base.SoftKeyboard;
import com.fenvelio.intelligent.R;

import java.util.List;

import app.ui.adapters.LanguageAdapter.LanguageViewHolder;
import text.matcher.KeyboardLayout;
import themes.KeyboardTheme;
import themes.KeyboardThemeFactory;

/**
 * The keyboard themes (ThemeActivity), each with a preview of the first enabled keyboard in it.
 * Tapping one makes it the keyboard's theme; the keyboard uses it from its next input view.
 */
public class ThemeFragment extends Fragment {

    /**
     * Argument key for the flag that invoke stores.
     */
    private static final String ARG_THEME_EFFECTS = "theme_effects";

    /**
     * @param themeEffectsEnabled whether the theme's key effects are on (kept in the arguments)
     */
    public static ThemeFragment invoke(boolean themeEffectsEnabled) {
        // The flag goes into the arguments Bundle, which the framework restores when it recreates
        // the fragment.
        ThemeFragment fragment = new ThemeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_THEME_EFFECTS, themeEffectsEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new ThemeAdapter());
        return list;
    }

    private class ThemeAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
        /**
         * The inner adapter is created in onCreateView, when requireContext already succeeds. Its
         * factory and theme list stay fixed for the adapter's life.
         */
        private final KeyboardThemeFactory factory = GlobalApp.getThemeFactory(requireContext());
        /**
         * Fetched once, so the row count does not change while the list is shown.
         */
        private final List<KeyboardTheme> themes = factory.getAllThemes();

        @NonNull
        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LanguageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.languages_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
            final KeyboardTheme theme = themes.get(position);
            // The theme is set first, so getThemedKeyboardDimens below gives this theme's sizes.
            holder.keyboardView.setKeyboardTheme(theme);
            // Read on every bind, so each preview shows whichever language keyboard is first
            // enabled at bind time, in text mode.
            KeyboardLayout keyboardLayout = GlobalApp.getLanguagePrefs(requireContext())
                    .getEnabledKeyboards().get(0).createKeyboard(SoftKeyboard.MODE_TEXT);
            keyboardLayout.loadKeyboard(holder.keyboardView.getThemedKeyboardDimens());
            holder.keyboardView.setKeyboard(keyboardLayout, null, null);
            holder.title.setText(theme.getName());
            // The enabled theme is read on each bind, so after a tap on the second row only that
            // row shows the icon. INVISIBLE keeps the icon's space, so titles do not shift.
            holder.selectIcon.setVisibility(theme.getId().equals(factory.getEnabledTheme().getId())
                    ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    factory.setEnabledTheme(theme.getId());
                    // Rebinds every row, because the row that was enabled before must lose its
                    // mark.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }
    }
}
