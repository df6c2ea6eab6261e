/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.bririvan.fcassistant.event;

public class BaseFragmentEvent {
}
