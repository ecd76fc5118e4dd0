/*
 * A kotlin.Function whose single invoke method takes three Objects and returns Object.
 */
package functions;

public interface Function3 extends kotlin.Function {

    public Object invoke(Object obj, Object obj2, Object obj3);
}
