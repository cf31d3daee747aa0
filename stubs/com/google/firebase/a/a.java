// Stand-in for a Firebase event, which carries its payload.
package com.google.firebase.a;

public class a<T> {
    private final T payload;

    public a(T payload) {
        this.payload = payload;
    }

    // The event's payload.
    public T b() {
        return payload;
    }
}
