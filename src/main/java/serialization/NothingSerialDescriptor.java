/*
 * A singleton kotlinx.serialization SerialDescriptor named kotlin.Nothing, with OBJECT kind and
 * zero elements. Every per-element query goes through fail(), which throws IllegalStateException,
 * so callers must check getElementsCount before asking for any element. The private constructor
 * leaves INSTANCE as the only object, which is why equality can be plain identity.
 */
package serialization;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

public final class NothingSerialDescriptor implements SerialDescriptor {
    public static final NothingSerialDescriptor INSTANCE = new NothingSerialDescriptor();
    private static final SerialKind kind = StructureKind.OBJECT.INSTANCE;
    private static final String serialName;
    
    private NothingSerialDescriptor() {}
    
    @Override
    public String getSerialName() {
        return serialName;
    }
    
    @Override
    public SerialKind getKind() {
        return kind;
    }
    
    @Override
    public int getElementsCount() {
        return 0;
    }
    
    /**
     * Declared Void but always throws; with the serial name set, the message reads Descriptor for
     * type `kotlin.Nothing` does not have elements.
     */
    private final Void fail() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("Descriptor for type `");
        localStringBuilder.append(getSerialName());
        localStringBuilder.append("` does not have elements");
        throw new IllegalStateException(localStringBuilder.toString());
    }
    
    @Override
    public String getElementName(int paramInt) {
        fail();
        // Never reached because fail() always throws; it only gives this path the throw the
        // compiler needs in place of a return.
        throw new KotlinNothingValueException();
    }
    
    @Override
    public boolean isElementOptional(int paramInt) {
        fail();
        throw new KotlinNothingValueException();
    }
    
    @Override
    public SerialDescriptor getElementDescriptor(int paramInt) {
        fail();
        throw new KotlinNothingValueException();
    }
    
    @Override
    public int getElementIndex(String paramString) {
        fail();
        throw new KotlinNothingValueException();
    }
    
    @Override
    public List<Annotation> getElementAnnotations(int paramInt) {
        fail();
        throw new KotlinNothingValueException();
    }
    
    static {
        // Static initializers run in textual order, so this runs after INSTANCE is built; the
        // constructor reads no fields, so any later getSerialName call sees this value.
        serialName = "kotlin.Nothing";
    }
    
    @Override
    public String toString() {
        return "NothingSerialDescriptor";
    }
    
    @Override
    public int hashCode() {
        // Built only from the fixed name and kind, so the hash is the same on every call and stays
        // consistent with identity equals for the single instance.
        return getSerialName().hashCode() + getKind().hashCode() * 31;
    }
    
    @Override
    public boolean equals(Object other) {
        return this == other;
    }
}
