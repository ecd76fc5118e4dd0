/*
 * Holds string keys for entries inside a cache group; UserPreference uses TOKEN and USER_DATA
 * within the USER group. Three keys are private and are reached only through getThemeKey,
 * getSettingKey and getLanguageKey.
 */
package com.fenvelio.ime.intelligent.model;

public class CacheKey {

    /**
     * Returns the private CURRENT_THEME constant. It is declared further down, which works because
     * a static final string literal is a compile-time constant.
     */
    public static String getThemeKey() {
        return CURRENT_THEME;
    }
    public static String getSettingKey(){return SETTING; }
    public static String getLanguageKey(){return CURRENT_LANGUAGES; }
    private static final String CURRENT_THEME = "CURRENT_THEME";
    public static final String AGREEMENT_APPEAR = "AGREEMENT_APPEAR";
    public static final String USER_DATA = "USER_DATA";
    private static final String SETTING = "SETTING";
    public static final String FIRST_USE_GUIDE = "FIRST_USE_GUIDE";
    public static final String VIEW_THEME_EFFECTS = "VIEW_THEME_EFFECTS";
    public static final String GUIDE_FINISH = "guide_finish";
    public static final String GUIDE_SETTING_SHOW = "guide_setting_show";
    public static final String TOKEN = "TOKEN_DATA";
    public static final String FIRST_USE_WELCOME_GUIDE = "FIRST_USE_WELCOME_GUIDE";
    public static final String TEMPLATE_DATA = "TEMPLATE_DATA";
    private static final String CURRENT_LANGUAGES = "CURRENT_LANGUAGES";
}
