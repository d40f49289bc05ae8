/*
 * An open String-to-String HashMap base that AuthHeaders extends as a named header type.
 */
package app.api.service

open class StringHashMap : HashMap<String, String>()
