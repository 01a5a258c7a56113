// Stand-in for Architectury's Event: listeners kept in registration order behind one invoker.
package dev.architectury.event;

public interface Event<T> {
    T invoker();

    void register(T listener);

    void clearListeners();
}
