package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Typed {

    @NotNull
    kotlin.reflect.jvm.internal.impl.types.oOOo0oOO getType();

}
