package serialization;

import serialization.k0_2;

public final class NullableSerializer extends k0_2 {
    /**
     * The private constructor keeps INSTANCE as the only object of this class.
     */
    public static final NullableSerializer INSTANCE = new NullableSerializer();
    
    private NullableSerializer() {
        super(xf.a_2.z(oe.z_2.b));
    }
    
    @Override
    public int e(Object type) {
        android.support.v4.media.a_2.a(type);
        throw null;
    }

    @Override
    public void f(zf.b_2 encoder, Object obj, int index) {
        android.support.v4.media.a_2.a(obj);
        throw null;
    }
}
