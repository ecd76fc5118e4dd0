/*
 * A kotlin.Function whose single invoke method takes one Object and returns Object.
 */
package functions;

public interface Function1 extends kotlin.Function {

    public Object invoke(Object obj);
}
