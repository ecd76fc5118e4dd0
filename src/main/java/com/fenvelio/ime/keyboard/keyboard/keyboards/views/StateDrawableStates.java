/*
 * Packs five state attribute ids into one array in a fixed order, so index 0 is the function-key
 * state and index 4 the go action.
 */
package com.fenvelio.ime.keyboard.keyboard.keyboards.views;

/**
 * The extra drawable states a key container can show: functional key, action key, and the done,
 * search and go actions. states holds them in that order.
 */
public class StateDrawableStates {

    public final int[] states;

    public StateDrawableStates(int keyTypeFunctionAttr, int keyTypeActionAttr, int actionDoneAttr,
                               int actionSearchAttr, int actionGoAttr) {
        states = new int[]{keyTypeFunctionAttr, keyTypeActionAttr, actionDoneAttr, actionSearchAttr, actionGoAttr};
    }
}
