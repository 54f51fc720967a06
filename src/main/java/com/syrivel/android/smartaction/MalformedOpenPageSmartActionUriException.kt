/*
 * Signals an openPage smart action Uri whose path is malformed, keeping the rejected Uri
 * available.
 */
package com.syrivel.android.smartaction

import android.net.Uri

class MalformedOpenPageSmartActionUriException(val uri: Uri) :
  IllegalArgumentException(
    "Uri $uri is malformed. The path to be parsed must must be of this form: " +
      "http(s)://host/<container name>/<edition code>/openPage/<underlying item>" +
      "(/...)"
  )
