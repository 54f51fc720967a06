package com.syrivel.nomad.shared.analytics;

public final class R {
  private R() { }
}
