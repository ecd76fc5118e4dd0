package functions;

/**
 * Declares no members of its own and only extends kotlin.Function.
 */
public interface FunctionTypeH extends kotlin.Function {
}
