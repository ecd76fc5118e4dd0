/*
 * Holds string constants naming cache groups, such as the USER group that UserPreference passes as
 * the first argument to its CacheManager calls.
 */
package com.fenvelio.ime.intelligent.model;

public class CacheId {
    public static final String SETTING = "SETTING";
    public static final String AGREEMENT = "AGREEMENT";
    public static final String LANGUAGES = "LANGUAGES";
    public static final String THEME = "THEME";
    public static final String USER = "USER";
    public static final String FIRST_USE_GUIDE = "FIRST_USE_GUIDE";
    public static final String GUIDE_SETTING_SHOW = "guide_setting_show";

}
