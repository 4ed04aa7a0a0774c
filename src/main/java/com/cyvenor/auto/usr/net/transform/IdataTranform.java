/*
 * Converts a raw response text into a typed result of type T.
 */
package com.cyvenor.auto.usr.net.transform;

public interface IdataTranform<T> {
    T transform(String text);
}
