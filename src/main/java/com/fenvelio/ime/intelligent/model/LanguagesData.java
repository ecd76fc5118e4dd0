package com.fenvelio.ime.intelligent.model;

/**
 * A keyboard language entry, as handed to ILanguage.onSelectLanguage. Nothing in the app reads a
 * member of it.
 */
public class LanguagesData {
}
