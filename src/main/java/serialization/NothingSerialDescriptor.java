package serialization;

import kotlin.KotlinNothingValueException;

public final class NothingSerialDescriptor implements yf.f_2 {
    public static final NothingSerialDescriptor INSTANCE = new NothingSerialDescriptor();
    private static final yf.j_2 kind = yf.k_2.c_2.a;
    private static final String serialName;
    
    private NothingSerialDescriptor() {}
    
    @Override
    public String a() {
        return serialName;
    }
    
    @Override
    public yf.j_2 c() {
        return kind;
    }
    
    @Override
    public int d() {
        // Reports zero elements, so every index-based accessor below throws through fail().
        return 0;
    }
    
    private final Void fail() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("Descriptor for type `");
        localStringBuilder.append(a());
        localStringBuilder.append("` does not have elements");
        throw new IllegalStateException(localStringBuilder.toString());
    }
    
    @Override
    public String e(int paramInt) {
        // fail() always throws IllegalStateException, so the following throw is never reached.
        fail();
        throw new KotlinNothingValueException();
    }
    
    @Override
    public boolean g(int paramInt) {
        fail();
        throw new KotlinNothingValueException();
    }
    
    @Override
    public yf.f_2 f(int paramInt) {
        fail();
        throw new KotlinNothingValueException();
    }
    
    static {
        serialName = "kotlin.Nothing";
    }
    
    @Override
    public String toString() {
        return "NothingSerialDescriptor";
    }
    
    @Override
    public int hashCode() {
        // equals is identity, which stays consistent with this hash because the private
        // constructor allows only INSTANCE.
        return a().hashCode() + c().hashCode() * 31;
    }
    
    @Override
    public boolean equals(Object other) {
        return this == other;
    }
}
