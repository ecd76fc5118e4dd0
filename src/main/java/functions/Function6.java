/*
 * A kotlin.Function whose single invoke method takes six Objects and returns Object.
 */
package functions;

public interface Function6 extends kotlin.Function {

    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6);
}
