/*
 * Immutable holder of three int colors (start, middle and end), set once in the constructor and
 * read through final getters; the values are not checked.
 */
package com.fenvelio.ime.intelligent.model;

public class ColorSet {
  private final int colorStart;

  public final int getColorEnd() {
    return this.colorEnd;
  }

  public final int getColorMid() {
    return this.colorMid;
  }

  private final int colorEnd;

  public final int getColorStart() {
    return this.colorStart;
  }

  private final int colorMid;

  public ColorSet(int colorStart, int colorMid, int colorEnd) {
    super();
    this.colorStart = colorStart;
    this.colorMid = colorMid;
    this.colorEnd = colorEnd;
  }
}
