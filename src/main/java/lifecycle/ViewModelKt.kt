/*
 * Fully qualified class name, or null for local and anonymous classes.
 */
package lifecycle

import kotlin.reflect.KClass

public val KClass<*>.getClassName: String?
    get() = this.qualifiedName
