/*
 * Captures the full generic type ArrayList of Empire as a Jackson TypeReference, letting
 * deserialization build a typed list.
 */
package com.selralix.pirates2;

import com.fasterxml.jackson.core.type.TypeReference;
import com.selralix.pirates2.empire.Empire;

import java.util.ArrayList;

class Campaign$1 extends TypeReference<ArrayList<Empire>> {
  /**
   * The Campaign argument is accepted but never stored or used.
   */
  Campaign$1(Campaign campaign) {}
}
