/*
 * Has no members at all; it differs from other classes only by its type.
 */
package com.bririvan.fcassistant.event;

public class ServerListChangeEvent {
}
