package serialization;

public abstract class SerializerUtils {
    /**
     * A shared zero-length array that callers needing no serializers can reuse instead of
     * allocating.
     */
    public static final wf.a_2[] EMPTY_SERIALIZERS = new wf.a_2[0];
}
