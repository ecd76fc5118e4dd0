/*
 * Enum with two content kinds: TEXT and LOADING.
 */
package com.fenvelio.ime.intelligent.model;

public enum ContentType {
  TEXT,
  LOADING;

  private ContentType() {
  }
}
