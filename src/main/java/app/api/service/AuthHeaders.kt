/*
 * A string-to-string header map that SessionServices fills with an ops-token entry.
 */
package app.api.service

class AuthHeaders : StringHashMap()
