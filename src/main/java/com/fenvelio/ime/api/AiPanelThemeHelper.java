/*
 * Copies keyboard theme values from a TypedArray into this helper one attribute at a time. The
 * caller passes the local attribute id, which picks the branch, and the index of that value in the
 * array; setValueFromTheme stores text sizes, style, shadow and alignment in fields and hands
 * drawables and colors to mThemeOverlayCombiner. Callers should use setValueFromThemeInternal,
 * which turns any RuntimeException into a logged false. A false result means the value was absent
 * or unparsable; padding goes into an array owned by the caller.
 */
package com.fenvelio.ime.api;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyboardDimens;
import com.fenvelio.intelligent.R;

import utils.Logger;

import overlay.ThemeOverlay;
import overlay.ThemeOverlayCombiner;

public class AiPanelThemeHelper {

	/**
	 * 自定义的主题属性
	 */
	protected ThemeOverlay mThemeOverlay = new ThemeOverlay();
	/**
	 * 主题属性叠加
	 */
	public final ThemeOverlayCombiner mThemeOverlayCombiner = new ThemeOverlayCombiner();

	/**
	 * Key text size in pixels after scaling by mKeysHeightFactor; it stays 0 until the keyTextSize
	 * attribute is read.
	 */
	public float mKeyTextSize;
	private float mHintTextSize;
	private float mLabelTextSize;
	private float mKeyboardNameTextSize;
	private Typeface mKeyTextStyle = Typeface.DEFAULT;
	/**
	 * Shadow color and pixel geometry; when the attributes are missing they fall back to
	 * transparent and zero.
	 */
	private int mShadowColor;
	private int mShadowRadius;
	private int mShadowOffsetX;
	private int mShadowOffsetY;
	/**
	 * Protected so subclasses can read what the theme set; both hold -1 after a read that found no
	 * value.
	 */
	protected float mOriginalVerticalCorrection;
	protected float mBackgroundDimAmount;

	/**
	 * 键盘布局信息
	 */
	protected final KeyboardDimens mKeyboardDimens = new KeyboardDimens();
	/**
	 * Multiplier applied to key, label, hint and keyboard-name text sizes as they are read; at 1.0
	 * a 40 px size stays 40 px.
	 */
	private float mKeysHeightFactor = 1.0f;

	/**
	 * Hint label gravities; when the attribute has no value they fall back to Gravity.RIGHT and
	 * Gravity.BOTTOM.
	 */
	private int mThemeHintLabelAlign;
	private int mThemeHintLabelVAlign;
	float mHintTextSizeMultiplier;

	private Paint.FontMetrics mHintTextFontMetrics;
	private Paint.FontMetrics mKeyboardNameFontMetrics;
	private Paint.FontMetrics mLabelFontMetrics;
	private Paint.FontMetrics mTextFontMetrics;
	private float mKeyHysteresisDistance;

	/**
	 * Values fetched with a -1 default use -1 as the absent marker and return false when it comes
	 * back; values fetched with a real default, such as colors, gravities and shadow, cannot fail
	 * and return true. An id that matches no branch also returns true.
	 */
	protected boolean setValueFromTheme(TypedArray remoteTypedArray, int[] padding,
	                                    int localAttrId, int remoteAttrId) {
		if (localAttrId == R.attr.backgroundDimAmount) {
				// Read as a float, so a missing attribute yields exactly -1.0 and the comparison
				// returns false.
				mBackgroundDimAmount = remoteTypedArray.getFloat(remoteAttrId, -1);
				return mBackgroundDimAmount != -1;
		} else if (localAttrId == android.R.attr.paddingLeft) {
				// padding holds left, top, right and bottom at indexes 0 to 3; a shorter array
				// throws ArrayIndexOutOfBoundsException, which the wrapper reports as false.
				padding[0] = remoteTypedArray.getDimensionPixelSize(remoteAttrId, -1);
				return padding[0] != -1;
		} else if (localAttrId == android.R.attr.paddingTop) {
				padding[1] = remoteTypedArray.getDimensionPixelSize(remoteAttrId, -1);
				return padding[1] != -1;
		} else if (localAttrId == android.R.attr.paddingRight) {
				padding[2] = remoteTypedArray.getDimensionPixelSize(remoteAttrId, -1);
				return padding[2] != -1;
		} else if (localAttrId == android.R.attr.paddingBottom) {
				padding[3] = remoteTypedArray.getDimensionPixelSize(remoteAttrId, -1);
				return padding[3] != -1;
		} else if (localAttrId == android.R.attr.background) {
				// A missing drawable comes back null and counts as failure; otherwise the combiner
				// receives it and the method falls through to true.
				Drawable background = remoteTypedArray.getDrawable(remoteAttrId);
				if (background == null) {
					return false;
				} else {
					mThemeOverlayCombiner.setBackground(background);
				}
		} else if (localAttrId == R.attr.keyHorizontalGap) {
				float keyHorizontalGap = remoteTypedArray.getDimensionPixelOffset(remoteAttrId, -1);
				return keyHorizontalGap != -1;
		} else if (localAttrId == R.attr.keyNormalHeight) {
				int keyNormalHeight = remoteTypedArray.getDimensionPixelOffset(remoteAttrId, -1);
				// normal key height
				if (keyNormalHeight == -1) {
					return false;
				}
		} else if (localAttrId == R.attr.keyLargeHeight) {
				int keyLargeHeight = remoteTypedArray.getDimensionPixelOffset(remoteAttrId, -1);
				if (keyLargeHeight == -1) {
					return false;
				}
		} else if (localAttrId == R.attr.keySmallHeight) {
				int keySmallHeight = remoteTypedArray.getDimensionPixelOffset(remoteAttrId, -1);
				if (keySmallHeight == -1) {
					return false;
				}
		} else if (localAttrId == R.attr.keyVerticalGap) {
				float keyVerticalGap = remoteTypedArray.getDimensionPixelOffset(remoteAttrId, -1);
				return keyVerticalGap != -1;
		} else if (localAttrId == R.attr.keyBackground) {
				final Drawable keyBackground = remoteTypedArray.getDrawable(remoteAttrId);
				if (keyBackground == null) {
					return false;
				} else {
					mThemeOverlayCombiner.setKeyBackground(keyBackground);
				}
		} else if (localAttrId == R.attr.keyTextSize) {
				// Read as whole pixels and widened to float; -1 means absent, otherwise the value
				// is scaled, e.g. 42 px times 1.0 stays 42.
				mKeyTextSize = remoteTypedArray.getDimensionPixelSize(remoteAttrId, -1);
				if (mKeyTextSize == -1) {
					return false;
				}
				mKeyTextSize *= mKeysHeightFactor;
		} else if (localAttrId == R.attr.labelTextSize) {
				mLabelTextSize = remoteTypedArray.getDimensionPixelSize(remoteAttrId, -1);
				if (mLabelTextSize == -1) {
					return false;
				}
				mLabelTextSize *= mKeysHeightFactor;
		} else if (localAttrId == R.attr.keyTextStyle) {
				int style = remoteTypedArray.getInt(remoteAttrId, Typeface.NORMAL);
				// NORMAL, also used when the attribute is missing, and BOLD map to the shared
				// default instances; any other style such as BOLD_ITALIC goes through
				// defaultFromStyle.
				switch (style) {
					case Typeface.NORMAL:
						mKeyTextStyle = Typeface.DEFAULT;
						break;
					case Typeface.BOLD:
						mKeyTextStyle = Typeface.DEFAULT_BOLD;
						break;
					case Typeface.ITALIC:
						mKeyTextStyle = Typeface.defaultFromStyle(Typeface.ITALIC);
						break;
					default:
						mKeyTextStyle = Typeface.defaultFromStyle(style);
				}
		} else if (localAttrId == R.attr.keyTextColor) {
				// getColorStateList gives null when the attribute is undefined; the fallback reads
				// one color, black if absent, and wraps it in a one-entry list so the combiner
				// always receives a ColorStateList.
				ColorStateList textColor = remoteTypedArray.getColorStateList(remoteAttrId);
				if (textColor == null) {
					int textColor1 = remoteTypedArray.getColor(remoteAttrId, Color.BLACK);
					textColor = new ColorStateList(new int[][] { new int[] { 0 } },
							new int[] { textColor1 });
				}
				mThemeOverlayCombiner.setKeyTextColor(textColor);
		} else if (localAttrId == R.attr.keyboardNameTextColor) {
				// Defaults to white when absent, so this branch always succeeds.
				int keyboardNameColor = remoteTypedArray.getColor(remoteAttrId, Color.WHITE);
				mThemeOverlayCombiner.setKeyboardNameTextColor(keyboardNameColor);
		} else if (localAttrId == R.attr.keyPreviewBackground) {
				Drawable previewBackground = remoteTypedArray.getDrawable(remoteAttrId);
				if (previewBackground == null) {
					return false;
				}
		} else if (localAttrId == R.attr.keyPreviewOffset) {
				int keyPreviewOffset = remoteTypedArray.getDimensionPixelOffset(remoteAttrId, 0);
		} else if (localAttrId == R.attr.keyPreviewTextSize) {
				int keyPreviewTextSize = remoteTypedArray.getDimensionPixelSize(remoteAttrId, -1);
				if (keyPreviewTextSize == -1) {
					return false;
				}
		} else if (localAttrId == R.attr.keyPreviewLabelTextSize) {
				int keyPreviewLabelTextSize = remoteTypedArray
						.getDimensionPixelSize(remoteAttrId, -1);
				if (keyPreviewLabelTextSize == -1) {
					return false;
				}
		} else if (localAttrId == R.attr.previewAnimationType) {
				int previewAnimationType = remoteTypedArray.getInteger(remoteAttrId, -1);
				if (previewAnimationType == -1) {
					return false;
				}
		} else if (localAttrId == R.attr.keyHysteresisDistance) {
				// Stored as a float but read as an integer pixel offset, so -1 compares exactly.
				mKeyHysteresisDistance = remoteTypedArray.getDimensionPixelOffset(remoteAttrId, -1);
				return mKeyHysteresisDistance != -1;
		} else if (localAttrId == R.attr.verticalCorrection) {
				mOriginalVerticalCorrection = remoteTypedArray
						.getDimensionPixelOffset(remoteAttrId, -1);
				return mOriginalVerticalCorrection != -1;
		} else if (localAttrId == R.attr.keyboardNameTextSize) {
				// Keyboard-name and hint sizes follow the same -1 check and mKeysHeightFactor
				// scaling as key text size.
				mKeyboardNameTextSize = remoteTypedArray.getDimensionPixelSize(remoteAttrId, -1);
				if (mKeyboardNameTextSize == -1) {
					return false;
				}
				mKeyboardNameTextSize *= mKeysHeightFactor;
		} else if (localAttrId == R.attr.hintTextSize) {
				mHintTextSize = remoteTypedArray.getDimensionPixelSize(remoteAttrId, -1);
				if (mHintTextSize == -1) {
					return false;
				}
				mHintTextSize *= mKeysHeightFactor;
		} else if (localAttrId == R.attr.hintTextColor) {
				mThemeOverlayCombiner.setHintTextColor(remoteTypedArray.getColor(remoteAttrId, Color.BLACK));
		} else if (localAttrId == R.attr.hintLabelAlign) {
				mThemeHintLabelAlign = remoteTypedArray.getInt(remoteAttrId, Gravity.RIGHT);
		} else if (localAttrId == R.attr.hintLabelVAlign) {
				mThemeHintLabelVAlign = remoteTypedArray.getInt(remoteAttrId, Gravity.BOTTOM);
		} else if (localAttrId == R.attr.shadowColor) {
				mShadowColor = remoteTypedArray.getColor(remoteAttrId, Color.TRANSPARENT);
		} else if (localAttrId == R.attr.shadowRadius) {
				mShadowRadius = remoteTypedArray.getDimensionPixelOffset(remoteAttrId, 0);
		} else if (localAttrId == R.attr.shadowOffsetX) {
				mShadowOffsetX = remoteTypedArray.getDimensionPixelOffset(remoteAttrId, 0);
		} else if (localAttrId == R.attr.shadowOffsetY) {
				mShadowOffsetY = remoteTypedArray.getDimensionPixelOffset(remoteAttrId, 0);
		}
		return true;
	}

	/** @return false if the attribute is missing or could not be parsed */
	public boolean setValueFromThemeInternal(TypedArray remoteTypedArray, int[] padding,
	                                         int localAttrId, int remoteAttrId) {
		// Catches RuntimeException, such as the UnsupportedOperationException TypedArray throws
		// when an attribute holds the wrong kind of value or an index error from a short padding
		// array, logs both ids and reports false instead of propagating.
		try {
			return setValueFromTheme(remoteTypedArray, padding, localAttrId, remoteAttrId);
		} catch (RuntimeException e) {
			Logger.logError("Theme", e, "Failed to parse resource with local id  %s, and remote index %d", localAttrId, remoteAttrId);
		}
		return false;
	}

}
