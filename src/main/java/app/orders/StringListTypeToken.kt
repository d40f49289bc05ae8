package app.orders

import app.typetoken.TypeToken

/**
 * Subclassing keeps List<String> as the superclass type argument, so it stays readable at runtime
 * despite erasure.
 */
internal class StringListTypeToken : TypeToken<List<String>>()
