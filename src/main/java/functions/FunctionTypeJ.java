package functions;

/**
 * Declares no members of its own and only extends oe.e_2.
 */
public interface FunctionTypeJ extends oe.e_2 {
}
