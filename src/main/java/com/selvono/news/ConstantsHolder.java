/*
 * An empty holder class with no fields or methods; being final, it cannot be subclassed.
 */
package com.selvono.news;

public final class ConstantsHolder {
}
