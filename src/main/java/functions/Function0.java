package functions;

/**
 * Zero arguments; the result is an untyped Object that callers must cast.
 */
public interface Function0 extends oe.e_2 {
    public Object invoke();
}
