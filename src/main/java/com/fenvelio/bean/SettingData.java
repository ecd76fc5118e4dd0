/*
 * A mutable model for one settings row: the title is fixed when the row is built and every other
 * field is set through chained setters. Until set, the type is BUTTON, the icon 0, and the
 * description, click handler and preference null.
 */
package com.fenvelio.bean;

import androidx.annotation.DrawableRes;

import prefs.ObservablePreference;

/**
 * One row of the keyboard settings list (SettingsAdapter): a button row with an icon, or a switch
 * row bound to a boolean preference. The setters return this so a row is built in one chain.
 */
public class SettingData {

    public enum TYPE {
        BUTTON,
        SWITCH
    }

    public interface IClick {
        /**
         * Receives the clicked row, so one handler can serve several rows and tell them apart.
         */
        void onClick(SettingData item);
    }

    private final String title;
    private String desc;
    @DrawableRes
    private int icon;
    private TYPE type = TYPE.BUTTON;
    private IClick iClick;
    private ObservablePreference value;

    public SettingData(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public SettingData setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public SettingData setIcon(@DrawableRes int icon) {
        this.icon = icon;
        return this;
    }

    public TYPE getType() {
        return type;
    }

    public SettingData setType(TYPE type) {
        this.type = type;
        return this;
    }

    public IClick getIClick() {
        return iClick;
    }

    public SettingData setIClick(IClick iClick) {
        this.iClick = iClick;
        return this;
    }

    public ObservablePreference getValue() {
        return value;
    }

    public SettingData setValue(ObservablePreference value) {
        this.value = value;
        return this;
    }
}
