/*
 * Callback that receives the chosen LanguagesData entry through onSelectLanguage.
 */
package com.fenvelio.ime.intelligent.model;

public interface ILanguage {

    void onSelectLanguage(LanguagesData dataBean);
}
