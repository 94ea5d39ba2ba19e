/*
 * Declares an empty package-private class with no members.
 */
package com.selvono.news.util;

class EmptyHolder {
}
