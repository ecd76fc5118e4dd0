/*
 * ConstraintLayout that, when extraStatesEnabled is true, appends five key-type and action
 * attributes to its drawable state so state-based drawables can match them.
 */
package com.fenvelio.ime.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvelio.ime.keyboard.keyboard.keyboards.views.StateDrawableStates;
import com.fenvelio.intelligent.R;

public class StateContainer extends ConstraintLayout {

	/**
	 * False by default, in which case the plain parent drawable state is returned.
	 */
	private boolean extraStatesEnabled;

	public StateContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override protected int[] onCreateDrawableState(int extraSpace) {
		if (!extraStatesEnabled) {
			return super.onCreateDrawableState(extraSpace);
		}

		int[] extra = new StateDrawableStates(
				R.attr.key_type_function,
				R.attr.key_type_action,
				R.attr.action_done,
				R.attr.action_search,
				R.attr.action_go
		).states;

		// Asks the parent for extraSpace plus five free slots, because mergeDrawableStates writes
		// into the empty tail of the array and fails if it lacks room.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + extra.length);
		mergeDrawableStates(drawableState, extra);
		return drawableState;
	}
}
