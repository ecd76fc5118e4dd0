/*
 * Lists keyboard settings: two navigation buttons (theme and languages) and three switches backed
 * by boolean preferences (long-press vibration, system vibration and sound). The constructor
 * leaves the list empty, and buildItems appends every row. Each SettingData carries its own IClick
 * callback. For buttons it opens an activity once the connectivity check passes. For switches it
 * flips the stored preference and redraws. bindSetting sends switch changes and button taps to
 * that callback, so the preference stays the single source the switch state is read from.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SettingItemBinding;

import com.fenvelio.bean.SettingData;
import com.fenvelio.ime.activity.LanguagesActivity;
import com.fenvelio.ime.activity.ThemeActivity;
import com.fenvelio.ime.base.GlobalApp;
import com.fenvelio.intelligent.R;

import network.ConnectivityChecker;
import prefs.ObservablePreference;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter {

    private final List items = new ArrayList();
    private FragmentActivity activity;

    /**
     * The list starts empty. No rows show until buildItems is called.
     */
    public SettingsAdapter(FragmentActivity activity) {
        this.activity = activity;
        items.clear();
    }

    /**
     * Appends without clearing, so a second call shows every setting twice.
     */
    public void buildItems() {
        items.add(new SettingData(activity.getString(R.string.theme))
                .setDesc(activity.getString(R.string.keyboard_theme))
                .setIcon(R.drawable.round_palette_white_48)
                .setType(SettingData.TYPE.BUTTON).setIClick(new SettingData.IClick() {
                    @Override
                    public void onClick(SettingData item) {
                        // If the connectivity check fails the tap is ignored and the theme screen
                        // is not opened.
                        if (!ConnectivityChecker.getInstance().check(activity)) {
                            return;
                        }
                        ThemeActivity.start(activity);
                    }
                }));

        items.add(new SettingData(activity.getString(R.string.languages))
                .setDesc(activity.getString(R.string.keyboard_language))
                .setIcon(R.drawable.round_language_white_48)
                .setType(SettingData.TYPE.BUTTON).setIClick(new SettingData.IClick() {
                    @Override
                    public void onClick(SettingData item) {
                        if (!ConnectivityChecker.getInstance().check(activity)) {
                            return;
                        }
                        LanguagesActivity.start(activity);
                    }
                }));

        items.add(new SettingData(activity.getString(R.string.settings_key_vibrate_on_long_press))
                .setValue(GlobalApp.getPrefs(activity).getBoolean(R.string.settings_key_vibrate_on_long_press,
                        R.bool.settings_default_vibrate_on_long_press))
                .setDesc(activity.getString(R.string.vibrate_on_long_press_title))
                .setType(SettingData.TYPE.SWITCH)
                .setIClick(new SettingData.IClick() {
                    @Override
                    public void onClick(SettingData item) {
                        // Flips the stored boolean and redraws so the switch shows the new value.
                        // Trace: false becomes true, then rebinding checks the switch.
                        ObservablePreference value = item.getValue();
                        if (value != null) {
                            value.set(!(boolean) value.get());
                            notifyDataSetChanged();
                        }
                    }
                }));

        items.add(new SettingData(activity.getString(R.string.settings_key_use_system_vibration))
                .setValue(GlobalApp.getPrefs(activity).getBoolean(R.string.settings_key_use_system_vibration,
                        R.bool.settings_default_use_system_vibration))
                .setDesc(activity.getString(R.string.vibrate_on_key_press_title))
                .setType(SettingData.TYPE.SWITCH)
                .setIClick(new SettingData.IClick() {
                    @Override
                    public void onClick(SettingData item) {
                        ObservablePreference value = item.getValue();
                        if (value != null) {
                            value.set(!(boolean) value.get());
                            notifyDataSetChanged();
                        }
                    }
                }));

        items.add(new SettingData(activity.getString(R.string.settings_key_sound_on))
                .setValue(GlobalApp.getPrefs(activity).getBoolean(R.string.settings_key_sound_on,
                        R.bool.settings_default_sound_on))
                .setDesc(activity.getString(R.string.sound_on))
                .setType(SettingData.TYPE.SWITCH)
                .setIClick(new SettingData.IClick() {
                    @Override
                    public void onClick(SettingData item) {
                        ObservablePreference value = item.getValue();
                        if (value != null) {
                            value.set(!(boolean) value.get());
                            notifyDataSetChanged();
                        }
                    }
                }));
        // One redraw after all five rows are added.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SettingViewHolder extends RecyclerView.ViewHolder {
        private SettingItemBinding binding;
        public SettingViewHolder(View view) {
            super(view);
            binding = SettingItemBinding.bind(view);
        }
    }
    public void bindSetting(SettingViewHolder holder, int position) {
        // Each listener below captures the position from bind time and looks the item up again
        // when it fires.
        SettingData item = (SettingData) items.get(position);
        if (item.getType() == SettingData.TYPE.SWITCH) {
            holder.binding.settingSwitch.setVisibility(View.VISIBLE);
            // Switch rows assume getValue() is non-null, so a SWITCH item built without setValue
            // throws here. The recycled row's old listener is dropped first, so setting the
            // switch cannot flip another row's setting.
            holder.binding.settingSwitch.setOnCheckedChangeListener(null);
            holder.binding.settingSwitch.setChecked(((boolean) ((SettingData) items.get(position)).getValue().get()));

            holder.binding.settingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A checked change, whether from a user tap or from the button below, runs the
                    // item's IClick, which for switch rows flips the preference.
                    if (((SettingData) items.get(position)).getIClick() != null) {
                        ((SettingData) items.get(position)).getIClick().onClick((SettingData) items.get(position));
                    }
                }
            });
            // The icon is cleared because a recycled holder may still show the icon from a button
            // row.
            holder.binding.settingButton.setIcon(null);
            holder.binding.settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace: with the preference false, the button checks the switch. The listener
                    // then runs IClick, which sets the preference to true and redraws, and
                    // rebinding leaves the switch checked.
                    holder.binding.settingSwitch.setChecked(!((boolean) ((SettingData) items.get(position)).getValue().get()));
                }
            });

        } else {
            // Button rows load their icon from the item's drawable id and hide the switch, undoing
            // any switch state left on a recycled holder.
            holder.binding.settingButton.setIcon(holder.itemView.getContext().getDrawable(item.getIcon()));
            holder.binding.settingSwitch.setVisibility(View.GONE);
            holder.binding.settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((SettingData) items.get(position)).getIClick() != null) {
                        ((SettingData) items.get(position)).getIClick().onClick((SettingData) items.get(position));
                    }
                }
            });
        }
        // Both row types use the description as the button text.
        holder.binding.settingButton.setText(((SettingData) items.get(position)).getDesc());
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.setting_item, parent ,false);
        return new SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSetting((SettingViewHolder) holder, position);
    }
}
