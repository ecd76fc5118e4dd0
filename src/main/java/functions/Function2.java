package functions;

/**
 * Two Object arguments and an Object result; primitive arguments arrive boxed.
 */
public interface Function2 extends oe.e_2 {

    public Object invoke(Object obj, Object obj2);
}
