/*
 * A kotlin.Function whose single invoke method takes two Objects and returns Object.
 */
package functions;

public interface Function2 extends kotlin.Function {

    public Object invoke(Object obj, Object obj2);
}
