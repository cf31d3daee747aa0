// Stand-in for the Firebase event subscriber that the analytics connector's caller hands in.
package com.google.firebase.a;

import java.util.concurrent.Executor;

public interface d {
    // Has the handler called on the executor with each later event of the type.
    <T> void a(Class<T> type, Executor executor, b<T> handler);
}
