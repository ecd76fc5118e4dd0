/*
 * A KSerializer that also reports arrays of child and type-parameter serializers; Defaults
 * supplies an empty child array.
 */
package serialization;

import kotlinx.serialization.KSerializer;

public interface TypeArgumentSerializer extends KSerializer {
    public abstract KSerializer[] getChildSerializers();
    
    public abstract KSerializer[] getTypeParameterSerializers();
    
    public static abstract class Defaults {
        public static KSerializer[] emptyChildSerializers(TypeArgumentSerializer paramTypeArgumentSerializer) {
            // Ignores its argument and returns the shared static empty array, so no array is
            // allocated per call.
            return SerializerUtils.EMPTY_SERIALIZERS;
        }
    }
}
