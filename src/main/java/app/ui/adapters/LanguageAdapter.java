/*
 * Lists every keyboard known to the language preferences as a row with a themed keyboard preview,
 * its name and a check mark showing whether it is enabled. The list is captured once in the
 * constructor. bindLanguage builds the preview, and its click handler switches the keyboard on or
 * off through the shared preferences editor. After each change all rows are redrawn, so every
 * check mark is read again from the enabled set. onBindViewHolder only forwards to bindLanguage,
 * which needs the holders made by onCreateViewHolder.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.ime.base.GlobalApp;
import com.fenvelio.ime.base.SoftKeyboard;
import com.fenvelio.ime.keyboard.keyboard.keyboards.views.DemoAnyKeyboardView;
import com.fenvelio.intelligent.R;

import languages.InputLanguage;
import languages.LanguagePrefs.LanguagePrefsEditor;
import text.matcher.KeyboardInfo;
import text.matcher.KeyboardLayout;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    private Context context;
    private final List items = new ArrayList();

    /**
     * Items are read once here from getAllKeyboards(). Later changes to the keyboard set only
     * appear if a new adapter is built.
     */
    public LanguageAdapter(Context context) {
        this.context = context;
        items.clear();
        List infos = GlobalApp.getLanguagePrefs(GlobalApp.getInstance()).getAllKeyboards();
        if (infos != null) {
            for (Object o : infos) {
                KeyboardInfo info = (KeyboardInfo) o;
                // Null entries are skipped, so positions count only real KeyboardInfo objects.
                if (info == null) continue;
                items.add(info);
            }
        }
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public DemoAnyKeyboardView keyboardView;
        public ImageView selectIcon;

        public LanguageViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            this.keyboardView = view.findViewById(R.id.icon);
            this.selectIcon = view.findViewById(R.id.rb_select);
        }
    }

    /**
     * A fresh text-mode KeyboardLayout is created and loaded with the view's themed dimensions on
     * every bind, so the preview follows the theme that is enabled at that moment.
     */
    public void bindLanguage(LanguageViewHolder holder, int position) {
        holder.keyboardView.setKeyboardTheme(GlobalApp.getThemeFactory(context).getEnabledTheme());
        KeyboardLayout keyboardLayout =  ((KeyboardInfo) items.get(position)).createKeyboard(SoftKeyboard.MODE_TEXT);
        keyboardLayout.loadKeyboard(holder.keyboardView.getThemedKeyboardDimens());
        holder.keyboardView.setKeyboard(keyboardLayout, null,null);
        holder.title.setText(keyboardLayout.getKeyboardName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguagePrefsEditor editor = GlobalApp.getLanguagePrefs(GlobalApp.getInstance());
                // Whether the row is enabled is decided by whether the enabled-keyboards list
                // contains this item.
                boolean isSelected = GlobalApp.getLanguagePrefs(GlobalApp.getInstance()).getEnabledKeyboards().contains(items.get(position));
                if (!isSelected) {
                    editor.setKeyboardEnabled(((InputLanguage) items.get(position)).getId(), true);
                } else {
                    // Enable the first other keyboard before disabling the last enabled one.
                    if (GlobalApp.getLanguagePrefs(GlobalApp.getInstance()).getEnabledKeyboards().size() <= 1) {
                        // Trace: if row 0 is the only enabled keyboard, item 1 is enabled first.
                        // For any other row, item 0 is enabled. So at least one keyboard stays on
                        // after the disable below.
                        editor.setKeyboardEnabled(((InputLanguage) items.get(position == 0 ? 1 : 0)).getId(), true);
                    }
                    editor.setKeyboardEnabled(((InputLanguage) items.get(position)).getId(), false);
                }
                // Every row is redrawn because the fallback above can change a row other than the
                // one tapped.
                notifyDataSetChanged();
            }
        });

        boolean isChecked = GlobalApp.getLanguagePrefs(GlobalApp.getInstance()).getEnabledKeyboards().contains(items.get(position));
        // INVISIBLE, not GONE, keeps the icon's space so rows don't shift when toggled.
        holder.selectIcon.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.languages_item, parent,false);
        return new LanguageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLanguage((LanguageViewHolder) holder, position);
    }
}
