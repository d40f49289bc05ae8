/*
 * Carries a request's settings as public fields. label, loader and mapper are fixed at
 * construction, and the rest stay mutable, including an optional callback that takes ConfigArgs,
 * an Int and a String.
 */
package app.config

import request.ConfigArgs
import request.ConfigListener

// The accessors below are stubs; the values are read through the public fields.
open class RequestConfig(@JvmField val label: String?, @JvmField var width: Int, @JvmField var height: Int, @JvmField var title: String?, @JvmField var isEnabled: Boolean, @JvmField val loader: Loader?, @JvmField val mapper: Mapper?, @JvmField var count: Int?, @JvmField var subtitle: String?, @JvmField var callback: ((ConfigArgs?, Int, String?) -> Unit)?, flags: Int, @JvmField var isVisible: Boolean, @JvmField var region: Region?, @JvmField var tag: String?, @JvmField var listener: ConfigListener?) {
    open fun getCount(): Int? {
        throw NullPointerException()
    }

    open fun getSubtitle(): String {
        throw NullPointerException()
    }

    open fun isEnabled(): Boolean {
        throw NullPointerException()
    }

    open fun getWidth(): Int {
        throw NullPointerException()
    }

    open fun getHeight(): Int {
        throw NullPointerException()
    }

    open fun getTitle(): String {
        throw NullPointerException()
    }
    open fun getRegion(): Region? {
        throw NullPointerException()
    }
    open fun isVisible(): Boolean {
        throw NullPointerException()
    }
    open fun getListener(): ConfigListener? {
        throw NullPointerException()
    }
    open fun getTag(): String? {
        throw NullPointerException()
    }
    open fun getCallback(): ((ConfigArgs?, Int, String?) -> Unit)? {
        throw NullPointerException()
    }
}
