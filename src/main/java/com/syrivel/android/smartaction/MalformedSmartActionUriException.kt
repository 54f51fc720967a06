/*
 * An IllegalArgumentException for a malformed smart action Uri, keeping the Uri and describing the
 * expected path form.
 */
package com.syrivel.android.smartaction

import android.net.Uri

class MalformedSmartActionUriException(val uri: Uri) :
  IllegalArgumentException(
    "Uri $uri is malformed. The path to be parsed must have at least 3 elements " +
      "after the host segment: http(s)://host/<container name>/<edition code>/<smart action>" +
      "(/...)"
  )
