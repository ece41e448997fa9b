package app.base;

import P1.e_2;

/**
 * Marker base combining the e_2 and E1.b_2 contracts.
 */
public abstract class BaseDispatcher implements e_2, E1.b_2 {
}
