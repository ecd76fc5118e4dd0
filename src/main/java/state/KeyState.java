/*
 * Tracks a modifier with two flags, where locked implies active. onPress cycles them,
 * onOtherKeyTyped clears a one-shot activation, and reset clears both. Callers read isActive to
 * apply the modifier and isLocked to tell a held state from a one-shot one.
 */
package state;

/**
 * The state of a modifier key such as shift: off, on for the next key only, or locked on (a
 * second press, when the key supports locking).
 */
public class KeyState {

    private final boolean supportsLocked;
    private boolean active;
    private boolean locked;

    public KeyState(boolean supportsLocked) {
        this.supportsLocked = supportsLocked;
    }

    /**
     * A press moves off to on, on to locked (or off when the key cannot lock) and locked to off.
     */
    public void onPress() {
        if (!active) {
            active = true;
        } else if (supportsLocked && !locked) {
            locked = true;
        } else {
            active = false;
            locked = false;
        }
    }

    /**
     * After another key was typed: on turns off, locked stays.
     */
    public void onOtherKeyTyped() {
        if (!locked) {
            active = false;
        }
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLocked() {
        return locked;
    }

    public void reset() {
        active = false;
        locked = false;
    }
}
