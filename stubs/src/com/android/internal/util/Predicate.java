/* Stand-in for the hidden framework interface that Fresco 0.9.0 loads and that Android removed at API 30, so Fresco can initialise on SDK 35 (the Robolectric host), which no registry serves: only the members this app calls. */
package com.android.internal.util;

public interface Predicate<T> {
	boolean apply(T t);
}
