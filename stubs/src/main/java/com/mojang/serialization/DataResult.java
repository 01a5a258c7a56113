// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

/**
 * Unlike the library's DataResult, results here carry no Lifecycle. Success holds only its value,
 * and Error holds only its message supplier and an optional partial value.
 */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R value) {
        return new Success<>(value);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message, Optional.empty());
    }

    static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new Error<>(message, Optional.of(partial));
    }

    Optional<R> result();

    Optional<Error<R>> error();

    <T> DataResult<T> map(Function<? super R, ? extends T> function);

    <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function);

    DataResult<R> mapError(UnaryOperator<String> function);

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default boolean isError() {
        return this instanceof Error;
    }

    default Optional<R> resultOrPartial(Consumer<String> onError) {
        if (this instanceof Error<R> e) {
            onError.accept(e.message());
            return e.partialValue();
        }
        return result();
    }

    default R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Error<R> e) {
            throw exception.apply(e.message());
        }
        return ((Success<R>) this).value();
    }

    default R orElse(R other) {
        return result().orElse(other);
    }

    record Success<R>(R value) implements DataResult<R> {
        public Optional<R> result() {
            return Optional.of(this.value);
        }

        public Optional<Error<R>> error() {
            return Optional.empty();
        }

        public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
            return new Success<>(function.apply(this.value));
        }

        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
            return function.apply(this.value);
        }

        public DataResult<R> mapError(UnaryOperator<String> function) {
            return this;
        }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() {
            return this.messageSupplier.get();
        }

        public Optional<R> result() {
            return Optional.empty();
        }

        public Optional<Error<R>> error() {
            return Optional.of(this);
        }

        public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
            return new Error<>(this.messageSupplier, this.partialValue.map(function));
        }

        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
            if (this.partialValue.isEmpty()) {
                return new Error<>(this.messageSupplier, Optional.empty());
            }
            DataResult<T> next = function.apply(this.partialValue.get());
            if (next instanceof Error<T> e) {
                return new Error<>(() -> message() + "; " + e.message(), e.partialValue());
            }
            return new Error<>(this.messageSupplier, next.result());
        }

        public DataResult<R> mapError(UnaryOperator<String> function) {
            return new Error<>(() -> function.apply(message()), this.partialValue);
        }

        @Override
        public String toString() {
            return "DataResult.Error[" + message() + "]";
        }
    }
}
