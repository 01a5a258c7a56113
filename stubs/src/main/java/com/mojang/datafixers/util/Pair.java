// Stand-in for DataFixerUpper's Pair.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.function.Function;

public final class Pair<F, S> {
    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> Pair<F, S> of(F first, S second) {
        return new Pair<>(first, second);
    }

    public F getFirst() {
        return this.first;
    }

    public S getSecond() {
        return this.second;
    }

    public <F2> Pair<F2, S> mapFirst(Function<? super F, ? extends F2> f) {
        return new Pair<>(f.apply(this.first), this.second);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Pair<?, ?> p && Objects.equals(this.first, p.first) && Objects.equals(this.second, p.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.first, this.second);
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
