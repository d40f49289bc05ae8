/*
 * An internal class that keeps a private list of plugins and exposes no members.
 */
package pipeline

internal class PluginList(private val plugins: List<Plugin>) {

}
