/*
 * Plain enum of four version states, with no fields or methods.
 */
package com.galtanor.store.data;

public enum VersionState {
  AVAILABLE, CURRENT, INCOMPATIBLE, UNTRUSTED
}
