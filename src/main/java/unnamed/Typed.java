/*
 * Contract for objects that expose a non-null Kotlin reflection type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Typed {

    @NotNull
    kotlin.reflect.jvm.internal.impl.types.KotlinType getType();

}
