// Stand-in for Mixin's @Mixin.
package org.spongepowered.asm.mixin;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mixin {
    /**
     * No default here, unlike Mixin, where it may be empty.
     */
    Class<?>[] value();
}
