/*
 * A kotlin.Function whose single invoke method takes four Objects and returns Object.
 */
package functions;

public interface Function4 extends kotlin.Function {

    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
