/*
 * Holds one static zero-length KSerializer array that callers can reuse instead of allocating new
 * empty arrays.
 */
package serialization;

import kotlinx.serialization.KSerializer;

public abstract class SerializerUtils {
    public static final KSerializer[] EMPTY_SERIALIZERS = new KSerializer[0];
}
