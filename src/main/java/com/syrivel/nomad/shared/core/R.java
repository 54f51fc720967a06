package com.syrivel.nomad.shared.core;

public final class R {
  private R() { }
}
