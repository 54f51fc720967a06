/*
 * Output stream that accepts every byte written and keeps none.
 */
package com.syrivel.activtouch.common.io

import java.io.OutputStream

class NullOutputStream : OutputStream() {
    override fun write(b: Int) {
        // Discards all output
    }
}
