/*
 * Lists the two region values, US and EU, that RequestConfig can hold in its nullable region
 * field.
 */
package app.config

enum class Region {
    US,
    EU
}
