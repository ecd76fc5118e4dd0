/*
 * Implementers expose a raw, untyped Set through getPropertyNames.
 */
package serialization;

import java.util.Set;

public interface DescriptorSetHolder {
    Set getPropertyNames();
}
