package serialization;

public interface TypeArgumentSerializer extends wf.a_2 {
    public abstract wf.a_2[] getChildSerializers();
    
    public abstract wf.a_2[] getTypeParameterSerializers();
    
    public static abstract class Defaults {
        /**
         * Ignores its argument and always returns the shared empty array from SerializerUtils.
         */
        public static wf.a_2[] emptyChildSerializers(TypeArgumentSerializer paramTypeArgumentSerializer) {
            return SerializerUtils.EMPTY_SERIALIZERS;
        }
    }
}
