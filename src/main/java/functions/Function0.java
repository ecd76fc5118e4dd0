/*
 * A kotlin.Function whose single invoke method takes no arguments and returns Object.
 */
package functions;

public interface Function0 extends kotlin.Function {
    public Object invoke();
}
