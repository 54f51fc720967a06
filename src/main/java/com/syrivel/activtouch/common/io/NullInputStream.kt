/*
 * Endless stream of zero bytes: read never returns -1, so it never ends.
 */
package com.syrivel.activtouch.common.io

import java.io.InputStream

class NullInputStream : InputStream() {
    override fun read(): Int {
        return 0
    }
}
