/*
 * Three states a load reports: in progress, succeeded or failed.
 */
package app.base

enum class LoadState {
    LOADING,
    SUCCESS,
    ERROR
}
