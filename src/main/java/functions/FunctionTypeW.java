package functions;

/**
 * Declares no members of its own and only extends oe.e_2.
 */
public interface FunctionTypeW extends oe.e_2 {
}
